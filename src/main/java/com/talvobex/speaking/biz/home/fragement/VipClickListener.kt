/*
 * Click listener switched by code. Code 0 opens the subscription page from a MineFragment and
 * sends a VIP-card tracking event; any other code forwards the click to the PracticeView's
 * rightBtn child.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.v2.PracticeView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.tracking2.Tracker

class VipClickListener(private val target: Any, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            0 -> {
                // string resource holding the subscription page URL template
                (target as MineFragment).openWebPage(
                    LocaleManager.getFormattedString(2131952002, "https://web.app.example")
                )
                Tracker.current().createEvent("Moses_VIPCardClick").apply {
                    // The event always records is_vip as false, and the builder is locked while
                    // the property is set.
                    synchronized(this) { b("is_vip", false) }
                }.d()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
            else -> (target as PracticeView).findViewById<View>(com.talvobex.speaking.R.id.rightBtn).performClick()
        }
    }
}
