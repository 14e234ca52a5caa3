/*
 * Routes clicks from several screens through one listener, choosing the branch by the integer type
 * and casting target to match. Type 0 passes the lesson to its onClicked callback. Type 3 opens
 * the buy dialog. Any other type resets a ParagraphListActivity to mode 0. Each branch then
 * reports the click to the Sensors analytics helper.
 */
package com.talvobex.speaking.biz.extensive.course

import android.view.View
import com.talvobex.speaking.biz.paragraph.v2.ParagraphListActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClickRouter: View.OnClickListener {
    val target: Any
    val type: Int

    /**
     * The pair must agree: onClick casts target by type, so a mismatched target throws
     * ClassCastException on click.
     */
    constructor(target: Any, type: Int) : super() {
        this.target = target
        this.type = type
    }

    override fun onClick(view: View) {
        when (type) {
            ExtensiveLessonRenderer.CLICK_TYPE_LESSON -> {
                target as ExtensiveLessonRenderer.ExtensiveLesson
                target.onClicked.invoke(target.lesson)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            CLICK_TYPE_BUY_VIP -> {
                target as ParagraphListActivity
                // The buy bar opens the VIP dialog once; a visible dialog is not shown again.
                if (target.buyDialog.dialog?.isShowing != true) {
                    target.buyDialog.show(target.supportFragmentManager, "buy")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // Any type other than 0 or 3 lands here; binding must be non-null here, or !!
                // throws.
                target as ParagraphListActivity
                target.mode = 0
                target.updateEmptyState()
                target.binding!!.paragraphList.registerListener()

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        }
    }

    companion object {
        const val CLICK_TYPE_BUY_VIP = 3
    }
}
