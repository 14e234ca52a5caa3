/*
 * Opens DebugActivity from the given fragment's context, then reports the click to the analytics
 * auto-track helper.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvilix.biz.misc.activity.DebugActivity

class DebugClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.context, DebugActivity::class.java))
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
