/*
 * One click listener serving two targets, chosen by type. Type 0 treats target as LeltsFragment
 * and opens the IELTS web page. Any other type treats target as PracticeView and forwards the
 * click to its left button.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.v2.PracticeView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class LeltsClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as LeltsFragment).openWebPage("${LocaleManager.getFormattedString(R.string.moses_ielts_url, "https://web.app.example")}&utm_content=IELTS")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                (target as PracticeView).findViewById<View>(R.id.leftBtn).performClick()
            }
        }
    }
}
