/*
 * On click, runs the finish activity's back handling first, then hands the clicked view to the
 * Sensors Data click helper.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ActivityBackClickListener(private val activity: ParagraphLearnFinishActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
