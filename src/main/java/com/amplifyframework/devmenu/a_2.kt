package com.amplifyframework.devmenu

import android.view.View
import app.tracking2.Tracker
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.review.SubtitleChangeDialog
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The app's click dispatcher kept under this shrunk name. actionType 2: owner is a
 * SubtitleChangeDialog, whose Chinese row always applies (no mode-list check, unlike English and
 * hide-all). Any other actionType: owner is a MineFragment, whose renewal button opens the
 * subscription page.
 */
class a_2(
    private val owner: Any,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            2 -> {
                val dialog = owner as SubtitleChangeDialog
                val event = Tracker.current().createEvent("Moses_Listen_Lesson_Translate")
                synchronized(event) {
                    event.b("action", "translation only")
                }
                event.d()
                dialog.listener.onSubtitleModeSelected(ExtensiveCoreClient.SubtitleMode.CN)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // string resource holding the subscription page URL template for renewals
                (owner as MineFragment).openWebPage(
                    LocaleManager.getFormattedString(2131952001, "https://web.app.example")
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
