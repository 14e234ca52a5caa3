/*
 * Click listener switched by code. Code 0 opens the account termination page from a MineFragment;
 * any other code passes the SpeakSpeedModeView target to its click callback, if one is set. Either
 * way the click is then reported to analytics.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import com.talvobex.speaking.biz.partner.view.SpeakSpeedModeView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SpeedModeClickListener(private val target: Any, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            0 -> {
                (target as MineFragment).openWebPage("https://web.app.example/moses/account/termination")
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
            else -> {
                (target as SpeakSpeedModeView).also {
                    it.clickCallback?.invoke(it)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
