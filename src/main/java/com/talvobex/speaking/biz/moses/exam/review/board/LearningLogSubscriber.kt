/*
 * Rx subscriber that only writes the outcome of a learning-log upload to logcat, tagged with the
 * log's chatUuid; nothing is passed on or retried.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.util.Log
import com.google.gson.JsonElement
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import rx.Subscriber

internal class LearningLogSubscriber(
        private val log: ExamApi.LearningLog): Subscriber<JsonElement>() {

    override fun onCompleted() {
        // nothing
    }

    override fun onError(e: Throwable) {
        Log.e("ExamMessageBoardImpl", "submit learning log failed ${log.chatUuid}", e)
    }

    /**
     * The JsonElement body is ignored, and any emitted value is logged as success.
     */
    override fun onNext(t: JsonElement) {
        Log.i("ExamMessageBoardImpl", "submit learning log success ${log.chatUuid}")
    }
}
