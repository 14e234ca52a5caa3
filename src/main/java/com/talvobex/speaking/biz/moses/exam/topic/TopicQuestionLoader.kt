package com.talvobex.speaking.biz.moses.exam.topic

import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.topic.ExamTopicAdapter.Header
import com.talvobex.speaking.biz.moses.exam.topic.ExamTopicAdapter.QuestionItem
import paging.PageLoader
import rx.Observable
import ui.recycler.IndexHolder
import app.garravel.PageMapper

class TopicQuestionLoader(val activity:ExamTopicActivity,private val topic: ExamApi.Topic) : PageLoader() {
    /**
     * Appends later pages after the existing items, without a Header.
     */
    override fun onRefreshSuccess(data: Any) {
        data as Page<ExamApi.Question>
        val items = ArrayList<IndexHolder>()
        for (i in data.objects) {
            items.add(QuestionItem(i))
        }
        activity.mAdapter.addData(items)
    }

    /**
     * The first page replaces all adapter data and puts the Header at index 0.
     */
    override fun onLoadHeaderSuccess(data: Any?) {
        data as Page<ExamApi.Question>?
        val items = ArrayList<IndexHolder>()
        //第0项为Topic的头Item
        items.add(Header(topic))
        //从第1项开始为Question的Item
        for (i in data!!.objects) {
            items.add(QuestionItem(i))
        }
        activity.mAdapter.setData(items)
    }

    override fun isLastPage(data: Any): Boolean {
        data as Page<ExamApi.Question>
        // 10 must match the page size requested below. A full page never counts as last: 20
        // questions take fetches of 10, 10 and 0.
        return data.objects == null || data.objects.isEmpty() || data.objects.size < 10
    }

    override fun fetchQuestions(page:Int): Observable<Page<ExamApi.Question>> {
        val client = ExamApiClient.getInstance(activity)
        return client.api.listQuestions(
            topic.id,
            page,
            10
        )
            .map(PageMapper(client, 2))
    }
}
