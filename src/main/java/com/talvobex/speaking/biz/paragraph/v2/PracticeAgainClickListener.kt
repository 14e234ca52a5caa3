/*
 * Handles the practice-again button on the finish screen. It records a report event with its
 * button_name, then branches on the view model's vip status.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.content.Intent
import android.view.View
import app.tracking2.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PracticeAgainClickListener(private val activity: ParagraphLearnFinishActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val tracker = Tracker.current().createEvent("Moses_Listen_Paragraph_Report")
        synchronized(tracker) { tracker.b("button_name", "再学一个片段") }
        tracker.d()

        when {
            // Only an exact true takes this branch; null or false falls through to else.
            activity.viewModel.vipStatus.value == true -> {
                // Skips showing while the dialog is already up, so repeated taps add no second
                // "buy" fragment.
                if (activity.buyDialog.dialog?.isShowing != true) {
                    activity.buyDialog.show(activity.supportFragmentManager, "buy")
                }
            }
            else -> {
                // With no next paragraph id nothing is launched, but the activity still finishes.
                activity.viewModel.nextParagraph.value?.id?.let { id ->
                    val intent = Intent(activity, ParagraphLearnV2Activity::class.java)
                    intent.putExtra("extra_detail_id", id)
                    activity.startActivity(intent)
                }
                activity.finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
