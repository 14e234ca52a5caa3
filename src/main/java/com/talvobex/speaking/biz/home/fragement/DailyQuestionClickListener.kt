/*
 * On a click in the daily-question list, opens ExamReviewActivity in daily IELTS mode for the
 * clicked question and records an entry event. The item at the clicked position must be a
 * DailyQuestionRenderer.DailyQuestionData, or the cast throws.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.Intent
import com.talvobex.speaking.biz.home.lelts.DailyQuestionRenderer
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.review.ExamReviewActivity
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.solvilix.base.http.Model
import ui.recycler.BaseRecyclerAdapter
import app.recycler.RendererAdapter
import app.tracking2.Tracker

class DailyQuestionClickListener internal constructor(
    private val urlAdapter: RendererAdapter,
    private val fragment: LeltsFragment
) : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemClick(position: Int) {
        urlAdapter.getItem(position).let { it as DailyQuestionRenderer.DailyQuestionData }.apply {
            val question = detail
            // realQuestion is built from the detail on the first click only and then stored on it,
            // so later clicks on the same item reuse it.
            if (question.realQuestion == null) {
                question.realQuestion = ExamApi.Question.make(question)
            }
            val intent = Intent(fragment.requireContext(), ExamReviewActivity::class.java)
            // The question goes to the activity as JSON, because a plain object cannot be an
            // intent extra.
            intent.putExtra("payload", Model.toJson(question.realQuestion))
            intent.putExtra("mode", ExamRuntime.Mode.DAILY_IELTS.id)
            fragment.startActivity(intent)
            Tracker.current().createEvent("Moses_QuestionEnter").run {
                // These reads require the question's topic and the topic's part to be set, or the
                // assertions throw.
                b("test_type", question.realQuestion.topic!!.part!!.title)
                b("topic_name", question.realQuestion.topic!!.titleCn)
                b("question_id", question.realQuestion.id)
                b("from", "Daily")
                d()
            }
        }
    }
}
