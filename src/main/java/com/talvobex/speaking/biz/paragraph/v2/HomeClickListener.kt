/*
 * Handles the home button on the finish screen. It records a report event tagged with a
 * button_name value, opens the paragraph list and closes the finish activity, then passes the view
 * to the click helper.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.content.Intent
import android.view.View
import app.tracking2.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class HomeClickListener(private val activity: ParagraphLearnFinishActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val tracker = Tracker.current().createEvent("Moses_Listen_Paragraph_Report")
        synchronized(tracker) { tracker.b("button_name", "回到首页") }
        tracker.d()
        activity.startActivity(Intent(activity, ParagraphListActivity::class.java))
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
