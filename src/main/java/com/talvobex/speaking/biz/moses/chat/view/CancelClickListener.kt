/*
 * Hides the owning TranslateInputView, which also closes its keyboard, and then reports the click
 * to Sensors Data tracking.
 */
package com.talvobex.speaking.biz.moses.chat.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CancelClickListener(val owner: TranslateInputView) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.hide()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
