/*
 * Builds a learning log for the current chat from an uploaded storage token, recording the key as
 * the answer audio name and the token result's duration in seconds.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApi

internal class UserAnswerLogFunction(private val impl: ExamMessageBoardImpl, private val token: ExamMessageBoard.Token) : Function1<OssApi.OssToken, ExamApi.LearningLog> {

    override fun invoke(oss: OssApi.OssToken): ExamApi.LearningLog {
        val log = ExamApi.LearningLog(impl.mRuntime.chatUuid)
        // result must be set before this runs, or the !! throws a NullPointerException.
        log.contentAudioDuration = token.result!!.durationSec
        log.contentAudioName = oss.key
        return log
    }
}
