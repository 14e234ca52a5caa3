/*
 * Pages the questions of one topic into the shared TopicAdapter of ExamTopicActivity. A refresh
 * replaces the list with a topic header followed by the first page, and each later page is
 * appended as question rows only.
 */
package com.talvobex.speaking.biz.moses.exam.topic

import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.topic.TopicAdapter.TopicItem as Header
import com.talvobex.speaking.biz.moses.exam.topic.TopicAdapter.QuestionItem
import paging.PageLoader
import rx.Observable
import ui.recycler.IndexHolder
import app.garravel.PageMapper

class TopicQuestionLoader(val activity:ExamTopicActivity,private val topic: ExamApi.Topic) : PageLoader<Page<ExamApi.Question>>() {
    override fun handleLoadMoreSuccess(data: Page<ExamApi.Question>) {
        val items = ArrayList<IndexHolder>()
        for (i in data.objects) {
            items.add(QuestionItem(i))
        }
        // Load-more pages add no header, so index 0 keeps the header placed by the last refresh.
        activity.mAdapter.addItems(items)
    }

    override fun handleRefreshSuccess(data: Page<ExamApi.Question>) {
        val items = ArrayList<IndexHolder>()
        //第0项为Topic的头Item
        items.add(Header(topic))
        //从第1项开始为Question的Item
        for (i in data.objects) {
            items.add(QuestionItem(i))
        }
        // setItems replaces earlier content, so a refresh never duplicates the header.
        activity.mAdapter.setItems(items)
    }

    override fun isLastPage(data: Page<ExamApi.Question>): Boolean {
        // A page shorter than the 10 requested in fetchPage ends paging. Example: 23 questions
        // arrive as 10, 10 and 3, and the 3-item page is last; with exactly 20, the third, empty
        // page ends it.
        return data.objects == null || data.objects.isEmpty() || data.objects.size < 10
    }

    override fun fetchPage(page:Int): Observable<Page<ExamApi.Question>> {
        val client = ExamApiClient.getInstance(activity)
        // Each response passes through a PageMapper built from the client and 2 before it reaches
        // the handlers; the cast relies on that mapper emitting a question page.
        return client.api.listQuestions(
            topic.id,
            page,
            10
        )
            .flatMap { PageMapper(client, 2).call(it) as Observable<Page<ExamApi.Question>> }
    }
}
