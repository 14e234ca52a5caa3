/*
 * Searches a topic's questions page by page from the given page and emits the first page holding
 * the question id, or else an error. The search blocks the subscribing thread.
 */
package com.talvobex.speaking.biz.moses.exam.review

import android.content.Context
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import rx.Observable
import rx.Subscriber

class PageSearchOnSubscribe(val page: Int, val context: Context, val topicId: String, val questionId: String) :
        Observable.OnSubscribe<Page<ExamApi.Question>> {
    override fun call(subscriber: Subscriber<in Page<ExamApi.Question>>) {
        try {
            var pageNo = page
            // Walk the pages until the one holding the question is found
            while (true) {
                // A blocking request for 20 items; a null body throws at !! and ends in onError.
                val result = ExamApiClient.getInstance(context).api.fetchQuestions(topicId, pageNo, 20).execute().body()!!
                if (result.objects.any { it.id == questionId }) {
                    subscriber.onNext(result)
                    subscriber.onCompleted()
                    break
                }

                // A page under 20 items is the last one, so the id is absent: 13 items, for
                // example, stops the search here.
                if (result.objects.size < 20) {
                    subscriber.onError(RuntimeException("fetch pages failed"))
                    break
                }
                ++pageNo
            }
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}
