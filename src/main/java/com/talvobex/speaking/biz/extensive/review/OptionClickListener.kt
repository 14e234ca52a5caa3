/*
 * A click handler whose actionType selects both the owner type and the action: 0 applies the
 * English-only subtitle mode from a SubtitleChangeDialog, 1 opens ProfileActivity from a
 * MineFragment with the create extra set to false, and any other value calls openCustomizedScene
 * on a PersonalizedScenariosHomeActivity. The owner is cast without a check, so the value and the
 * owner must be paired correctly or the tap throws ClassCastException.
 */
package com.talvobex.speaking.biz.extensive.review

import android.content.Intent
import android.view.View
import app.tracking2.Tracker
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.talvobex.speaking.biz.moses.ps.home.PersonalizedScenariosHomeActivity
import com.talvobex.speaking.biz.profile.ProfileActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class OptionClickListener(
    private val owner: Any,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val dialog = owner as SubtitleChangeDialog
                val currentSubtitleModes = dialog.subtitleModes
                // EN is applied and the dialog closed only when the dialog's modes include EN. A
                // null list, or one without EN, leaves the dialog open and only reports the click.
                if (currentSubtitleModes != null && currentSubtitleModes.contains(ExtensiveCoreClient.SubtitleMode.EN)) {
                    val event = Tracker.current().createEvent("Moses_Listen_Lesson_Translate")
                    synchronized(event) {
                        event.b("action", "text only")
                    }
                    event.d()
                    dialog.listener.onSubtitleModeSelected(ExtensiveCoreClient.SubtitleMode.EN)
                    dialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val fragment = owner as MineFragment
                val intent = Intent(fragment.requireContext(), ProfileActivity::class.java)
                intent.putExtra("create", false)
                fragment.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val activity = owner as PersonalizedScenariosHomeActivity
                activity.openCustomizedScene()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
