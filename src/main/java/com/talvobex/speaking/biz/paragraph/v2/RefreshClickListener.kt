/*
 * On click, sets the list activity's mode to 1 and calls updateEmptyState. It then re-registers
 * the paragraph list's listener before tracking the click.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RefreshClickListener(private val activity: ParagraphListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mode = 1
        activity.updateEmptyState()

        activity.binding!!.paragraphList.registerListener()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
