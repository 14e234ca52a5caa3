/*
 * Routes a click by kind to one of three targets, casting target, invoking its callback, then
 * tracking the click for analytics.
 */
package app.click

import android.view.View
import app.taskui.ConfirmDialog
import com.talvobex.speaking.biz.home.extensive.ExtensiveCategoryRenderer
import com.talvobex.speaking.biz.paragraph.v2.BuyDialogBottomFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DispatchClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 0 means category, 1 confirm dialog, anything else purchase fragment; a mismatched target
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val b=target as ExtensiveCategoryRenderer.ExtensiveCategory
                b.onClickListener.invoke(b)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val b=target as ConfirmDialog
                // A null callback skips the action, yet the click is still tracked.
                b.onPrimaryClick?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                val b=target as BuyDialogBottomFragment
                b.onPurchase?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
