/*
 * Shows the topics of one speaking part in a paged list. initData reads the part from the JSON
 * "part" extra. A PageLoader then fetches ten topics per page, fills in each topic's part and
 * exam, and makes one more request for their progress before the page reaches TopicAdapter.
 * Tapping a row sends that topic as JSON to ExamTopicActivity. The screen is registered with
 * CoreHelper from onCreate to onDestroy, so TopicProgressUpdateEvent can update rows in place.
 */
package com.talvobex.speaking.biz.moses.exam.part

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.home.fragement.PageFunction
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.event.TopicProgressUpdateEvent
import com.talvobex.speaking.biz.moses.exam.topic.ExamTopicActivity
import com.talvobex.speaking.biz.moses.exam.topic.TopicAdapter
import com.talvobex.speaking.biz.moses.exam.topic.TopicAdapter.TopicItem
import com.talvobex.speaking.databinding.ActivityExamPartBinding
import com.solvilix.base.http.Model
import paging.PageLoader
import rx.Observable
import ui.recycler.BaseRecyclerAdapter
import app.util.CoreHelper

/**
 * Lists the topics of one IELTS speaking part ten per page, each with its progress, and opens a
 * topic's questions when its row is tapped. The part arrives as a JSON extra; every topic gets
 * that part (and its exam) unless the reply names its own part.
 */
class ExamPartActivity : BaseViewBindActivity<ActivityExamPartBinding>() {

    /**
     * Built on first use, which is the setAdapter call in initData, since the loader's callbacks
     * run later.
     */
    val mAdapter by lazy { TopicAdapter(this) }

    override fun initData(savedInstanceState: Bundle?) {
        val payload = intent.getStringExtra("part")
        // Without a part there is no id to fetch topics by, so the screen closes at once.
        if (TextUtils.isEmpty(payload)) {
            finish()
            return
        }
        val part = Model.fromJson(payload, ExamApi.Part::class.java)
        supportActionBar?.title = intent.getCharSequenceExtra("title")

        binding.container.setListener(object : PageLoader<Page<ExamApi.Topic>>() {
            override fun handleRefreshSuccess(data: Page<ExamApi.Topic>) {
                mAdapter.setItems(data.objects.map { TopicItem(it) })
            }

            override fun handleLoadMoreSuccess(data: Page<ExamApi.Topic>) {
                mAdapter.addItems(data.objects.map { TopicItem(it) })
            }

            override fun isLastPage(data: Page<ExamApi.Topic>): Boolean {
                // 10 must match ipp below.
                return data.objects == null || data.objects.isEmpty() || data.objects.size < 10
            }

            override fun fetchPage(page: Int): Observable<Page<ExamApi.Topic>> {
                val api = ExamApiClient.getInstance(this@ExamPartActivity).api
                // The page size of 10 here is what isLastPage checks against: a page of 7 topics
                // ends the list, while a full page of 10 asks for another.
                return api.getTopics(part.id, page, 10).flatMap { p ->
                    for (topic in p.objects) {
                        // A topic that names its own part keeps it and gets this part's exam only
                        // if it has none. A topic without a part shares this screen's part object.
                        val topicPart = topic.part ?: part
                        if (topicPart.exam == null) topicPart.exam = part.exam
                        topic.part = topicPart
                    }
                    // An empty page skips the progress request, which would otherwise be sent with
                    // an empty id list.
                    if (p.objects.isEmpty()) {
                        Observable.just(p)
                    } else {
                        // The progress reply answers the topic ids in the order they were asked.
                        api.getTopicProgress(p.objects.joinToString(",") { it.id })
                            .map { PageFunction(p, 1).call(it) as Page<ExamApi.Topic> }
                    }
                }
            }
        })
        binding.container.setAdapter(mAdapter)
        binding.container.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        mAdapter.onItemClickListener = BaseRecyclerAdapter.OnItemClickListener { position ->
            val item = mAdapter.getItem(position)
            if (item is TopicItem) {
                val intent = Intent(this, ExamTopicActivity::class.java)
                // The topic carries the part and exam filled in by fetchPage.
                intent.putExtra("topic", Model.toJson(item.topic))
                startActivity(intent)
            }
        }
        binding.container.registerListener()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so onEventMainThread gets events only while the
        // screen exists.
        CoreHelper.register(this)
    }

    public override fun onDestroy() {
        CoreHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Posted by ExamTopicActivity when a topic's progress was fetched again: the row of that topic
     * shows it.
     */
    fun onEventMainThread(event: TopicProgressUpdateEvent) {
        // Before the first page arrives there are no items, so the event is ignored.
        val items = mAdapter.items ?: return
        for (i in items.indices) {
            val item = items[i]
            if (item is TopicItem && item.topic.id == event.topic.id) {
                // Only the progress is copied into the row's own topic, so the part and exam set
                // in fetchPage stay. Every row with that topic id is updated.
                item.topic.progress = event.topic.progress
                mAdapter.notifyItemChanged(i)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, part: ExamApi.Part, title: CharSequence): Intent {
            val intent = Intent(context, ExamPartActivity::class.java)
            intent.putExtra("part", Model.toJson(part))
            intent.putExtra("title", title)
            return intent
        }
    }
}
