/*
 * The type code picks the target. Type 0 opens a web page from HomeFragment, built from a
 * localized format with utm_content=Home appended. Any other type closes a ConfirmDialog and then
 * runs its optional secondary callback. Both branches report the click to analytics.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View

import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.taskui.ConfirmDialog

class FragmentClickListener(val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val impl = target as HomeFragment
                impl.openWebPage(
                    LocaleManager.getFormattedString(
                        2131952003,
                        "https://web.example"
                    ) + "&utm_content=Home"
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val impl = target as ConfirmDialog
                impl.dismiss()
                impl.onSecondaryClick?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
