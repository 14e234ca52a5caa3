/*
 * One click listener used by several screens and selected by actionId. Ids 0 and 1 press back on
 * the review or paragraph-list activity and report the click. Any other id hands the click to
 * GooglePaymentTestActivity.handleClick.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import android.app.Activity
import android.view.View

import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.talvobex.speaking.biz.paragraph.v2.ParagraphListActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvilix.payment.google.GooglePaymentTestActivity

class ViewActionListener(val target: Activity, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The target is cast to the activity type that actionId implies, so a mismatched target
        // and id throws ClassCastException on click.
        when (actionId) {
            0 -> {
                (target as ChatReviewActivity).onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                (target as ParagraphListActivity).onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> GooglePaymentTestActivity.handleClick(target as GooglePaymentTestActivity, v)
        }
    }
}
