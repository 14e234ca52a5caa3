package com.amplifyframework.devmenu

import android.view.View
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The Mine tab's "help and feedback" row: opens the help page in the user's language.
 */
class c_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as MineFragment).openWebPage(
            "https://web.app.example/moses/help?locale=${LocaleManager.getLanguage()}")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
