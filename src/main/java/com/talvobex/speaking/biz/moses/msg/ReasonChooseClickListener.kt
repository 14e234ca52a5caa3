/*
 * Finds which reason was tapped from the view's position in the reason container, then re-renders
 * the reasons. It then sends a tracking event with that reason and the current survey's trace
 * name.
 */
package com.talvobex.speaking.biz.moses.msg

import android.view.View
import com.talvobex.speaking.databinding.ItemExamReviewMarketRatingBinding
import app.tracking2.Tracker

class ReasonChooseClickListener(
    private val data: MarketRatingRenderer.MarketRating,
    private val renderer: MarketRatingRenderer
): View.OnClickListener {


    override fun onClick(v: View?) {
        // The child order in containerReason must match data.reason, because the same index picks
        // the tracked reason below.
        data.selectedReasonIndex = (renderer.binding as ItemExamReviewMarketRatingBinding).containerReason.indexOfChild(v)
        renderer.renderReasons(data)
        val event = Tracker.current().createEvent("Moses_UnsatisfiedReasonChoose")
        event.b("reason", data.reason[data.selectedReasonIndex])
        event.b("survey_type", renderer.currentData!!.traceName)
        event.d()
    }
}
