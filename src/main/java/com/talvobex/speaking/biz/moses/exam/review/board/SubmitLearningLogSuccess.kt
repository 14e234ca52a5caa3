/*
 * Success callback for an OSS token. It turns the token into a learning log through the supplied
 * function and uploads it with the exam API. Results go to LearningLogSubscriber, which only logs
 * them. The check against the runtime's chatUuid stops a late token from submitting a log for a
 * chat the board has left.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.util.Log
import rx.schedulers.Schedulers
import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient

internal class SubmitLearningLogSuccess(
        private val chatUuid: Long,
        private val board: ExamMessageBoardImpl,
        private val onSuccess: (OssApi.OssToken) -> ExamApi.LearningLog,
): (OssApi.OssToken) -> Unit {

    override fun invoke(it: OssApi.OssToken) {
        // skip if the runtime has moved on to another chat
        if (chatUuid != board.mRuntime.chatUuid) {
            return
        }
        // onSuccess is called only after the chat check passes.
        val log = onSuccess(it)
        Log.i("ExamMessageBoardImpl", "submit learning log ${log.chatUuid}")
        // Work is subscribed on the io scheduler and there is no observeOn, so the subscriber's
        // log calls run off the main thread.
        ExamApiClient.getInstance(board.host.context).api
                .uploadLearningLog(log)
                .subscribeOn(Schedulers.io())
                .subscribe(LearningLogSubscriber(log))
    }
}
