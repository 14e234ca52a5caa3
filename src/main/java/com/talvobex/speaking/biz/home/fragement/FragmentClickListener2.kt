/*
 * One click listener shared by two screens, with code deciding how target is cast. Code 0 treats
 * it as a MineFragment and opens the privacy terms page for the current language; any other code
 * treats it as a SelectPartnerView, highlights it and hands it to its selection callback.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.partner.view.SelectPartnerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FragmentClickListener2(private val target: Any, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            0 -> {
                (target as MineFragment).openWebPage(
                    "https://web.app.example/moses/terms/privacy?locale=${LocaleManager.getLanguage()}")
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
            else -> {
                (target as SelectPartnerView).also {
                    it.setHighlighted(true)
                    // The callback is optional; when it is null, only the highlight changes.
                    it.onSelectedCallback?.invoke(it)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
