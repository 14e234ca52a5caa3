package com.facebook.login

import android.content.Intent
import android.view.View
import app.tracking2.Tracker
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.review.SubtitleChangeDialog
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.talvobex.speaking.biz.locale.LocaleActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * One click listener for two screens: kind 1 is the subtitle dialog's "all subtitles" row, any
 * other kind the Mine tab's language row. A target of the wrong type throws ClassCastException.
 */
class d_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val dialog = target as SubtitleChangeDialog
                val event = Tracker.current().createEvent("Moses_Listen_Lesson_Translate")
                synchronized(event) {
                    event.b("action", ExtensiveCoreClient.SubtitleMode.ALL._name)
                }
                event.d()
                dialog.listener.onSubtitleModeSelected(ExtensiveCoreClient.SubtitleMode.ALL)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // Opened from settings, so unlike the first-run picker the user may back out.
                val fragment = target as MineFragment
                val intent = Intent(fragment.requireContext(), LocaleActivity::class.java)
                intent.putExtra("cancelable", true)
                fragment.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
