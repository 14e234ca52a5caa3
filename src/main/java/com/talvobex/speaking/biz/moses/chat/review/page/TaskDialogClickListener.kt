/*
 * Click listener that shows the target page's task bottom dialog and then reports the click to
 * trackViewOnClick.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TaskDialogClickListener(val target: ChatPage) : View.OnClickListener {
    override fun onClick(v: View?) {
        target.mTaskBottomDialog.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
