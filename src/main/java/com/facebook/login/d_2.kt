package com.facebook.login

import android.view.View
import app.tracking2.Tracker
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.review.SubtitleChangeDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The app's click dispatcher kept under this shrunk name. actionType 1: owner is a
 * SubtitleChangeDialog, whose "all" row always applies (no mode-list check, unlike English and
 * hide-all).
 */
class d_2(
    private val owner: Any,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            1 -> {
                val dialog = owner as SubtitleChangeDialog
                val event = Tracker.current().createEvent("Moses_Listen_Lesson_Translate")
                synchronized(event) {
                    event.b("action", "show all")
                }
                event.d()
                dialog.listener.onSubtitleModeSelected(ExtensiveCoreClient.SubtitleMode.ALL)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
