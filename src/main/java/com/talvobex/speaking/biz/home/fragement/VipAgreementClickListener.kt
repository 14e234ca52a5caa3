/*
 * Opens the VIP service agreement page in the current language from the fragment, then reports the
 * click to the analytics auto-track helper.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class VipAgreementClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openWebPage(
            "https://web.app.example/moses/terms/vip-service-agreement?locale=${LocaleManager.getLanguage()}")
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
