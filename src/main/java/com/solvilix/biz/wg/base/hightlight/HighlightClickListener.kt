/*
 * Click handler set on the highlight mask: it advances the guide one step when dismissOnClick is
 * set, and reports every click to the Sensors Data auto-track helper.
 */
package com.solvilix.biz.wg.base.hightlight

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HighlightClickListener(
        private val guide: HighlightGuideImpl
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (guide.dismissOnClick) {
            guide.showNextStep()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
