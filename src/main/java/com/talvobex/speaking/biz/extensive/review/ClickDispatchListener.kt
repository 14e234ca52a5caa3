/*
 * A shared click handler whose actionType picks both the expected owner type and the action: 0
 * handles the hide-all row of a SubtitleChangeDialog, 1 opens a web page from a MineFragment, 2
 * sends a back press to a ChatReviewActivity, and any other value passes the view to
 * PartnerActivity.onSureClick. The owner is cast without a check, so pairing a value with the
 * wrong owner throws ClassCastException when the view is tapped.
 */
package com.talvobex.speaking.biz.extensive.review

import android.view.View
import app.tracking2.Tracker
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.talvobex.speaking.biz.partner.PartnerActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClickDispatchListener(
    private val owner: Any,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val dialog = owner as SubtitleChangeDialog
                val currentSubtitleModes = dialog.subtitleModes
                // NONE is applied and the dialog closed only when the dialog's current modes
                // include NONE. With a null list or one without NONE the dialog stays open, and
                // the click is only reported to Sensors.
                if (currentSubtitleModes != null && currentSubtitleModes.contains(ExtensiveCoreClient.SubtitleMode.NONE)) {
                    val event = Tracker.current().createEvent("Moses_Listen_Lesson_Translate")
                    synchronized(event) {
                        event.b("action", "hide all")
                    }
                    event.d()
                    dialog.listener.onSubtitleModeSelected(ExtensiveCoreClient.SubtitleMode.NONE)
                    dialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val fragment = owner as MineFragment
                fragment.openWebPage("https://web.app.example/moses/op/invite?solvilix_immersive_mode=true&solvilix_statusbar_style=1")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val activity = owner as ChatReviewActivity
                activity.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val activity = owner as PartnerActivity
                activity.onSureClick(v)
            }
        }
    }
}
