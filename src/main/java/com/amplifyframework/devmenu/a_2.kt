package com.amplifyframework.devmenu

import android.view.View
import app.tracking2.Tracker
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.review.SubtitleChangeDialog
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * One click listener for two screens: kind 2 is the subtitle dialog's "Chinese" row, any other
 * kind the Mine tab's renewal button. A target of the wrong type throws ClassCastException.
 */
class a_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val dialog = target as SubtitleChangeDialog
                val event = Tracker.current().createEvent("Moses_Listen_Lesson_Translate")
                synchronized(event) {
                    event.b("action", ExtensiveCoreClient.SubtitleMode.CN._name)
                }
                event.d()
                dialog.listener.onSubtitleModeSelected(ExtensiveCoreClient.SubtitleMode.CN)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // string resource holding the subscription page URL template for renewals
                (target as MineFragment).openWebPage(
                    LocaleManager.getFormattedString(2131952001, "https://web.app.example")
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
