/*
 * Handles taps on the topic question list: the header row does nothing, and a question row opens
 * either the membership web page or the exam review for that question. The choice depends on the
 * topic's memberOnly flag and the activity's mVip. The membership page is started for result so
 * that ExamTopicActivity can fetch the VIP state again.
 */
package com.talvobex.speaking.biz.moses.exam.topic

import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.review.ExamReviewActivity
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.topic.TopicAdapter.QuestionItem
import com.solvilix.base.http.Model
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import ui.recycler.IndexHolder
import ui.recycler.BaseRecyclerAdapter
import app.tracking2.Tracker

class TopicItemClickListener(val activity:ExamTopicActivity,val topic: ExamApi.Topic) : BaseRecyclerAdapter.OnItemClickListener {

    companion object {
        /**
         * Must match the 1212 checked in ExamTopicActivity.onActivityResult, which refetches the
         * VIP state.
         */
        private const val REQUEST_CODE_UPGRADE_MEMBER = 1212
    }


    override fun onItemClick(position: Int) {
        val questionItem = activity.mAdapter.getItem(position) as IndexHolder
        // Only question rows react; the TopicItem header is ignored.
        if (questionItem is QuestionItem) {
            // The membership page replaces the review only for member-only topics; other topics
            // open for every user.
            if (topic.memberOnly && !activity.mVip.isVip()) {
                val intent = Intent(activity, SolvilixWebPageActivity::class.java)
                intent.run {
                    if (!TextUtils.isEmpty("https://sa.example/t/uUA")) {
                        putExtra("url", "https://sa.example/t/uUA")
                    }
                    putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
                    // require throws IllegalArgumentException if the url or handler extra ended up
                    // empty.
                    require(!TextUtils.isEmpty(getStringExtra("url"))) { "must specify url" }
                    require(!TextUtils.isEmpty(getStringExtra("handler"))) { "must specify handler" }
                    // is_night_mode is added only when the intent does not already carry it.
                    if (!hasExtra("is_night_mode")) {
                        putExtra("is_night_mode", t_2.j())
                    }
                }
                activity.startActivityForResult(intent, REQUEST_CODE_UPGRADE_MEMBER)

            } else {
                val question = questionItem.question
                // The topic is attached before serializing because the review controller reads
                // question.topic and its part with !!.
                question.topic = topic
                val intent = Intent(activity, ExamReviewActivity::class.java)
                intent.putExtra("payload", Model.toJson(question))
                // NORMAL mode lets the review end panel choose between next and exit, rather than
                // hiding both.
                intent.putExtra("mode",ExamRuntime.Mode.NORMAL.id)
                activity.startActivity(intent)

                Tracker.current().createEvent("Moses_QuestionEnter").apply {
                    synchronized(this) { b("test_type", topic.part!!.title) }
                    synchronized(this) { b("topic_name", topic.titleCn) }
                    synchronized(this) { b("question_id",questionItem.question.id) }
                    synchronized(this) { b("from","List") }
                }.d()

            }
        }
    }
}
