/*
 * Turns an uploaded storage token into a learning log for the current chat, recording the token's
 * key as the revised audio name together with the audio's duration.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApi

internal class ReviseLogFunction(private val impl: ExamMessageBoardImpl, private val duration: Long) : Function1<OssApi.OssToken, ExamApi.LearningLog> {

    override fun invoke(oss: OssApi.OssToken): ExamApi.LearningLog {
        val log = ExamApi.LearningLog(impl.mRuntime.chatUuid)
        // Integer division drops the remainder, so a duration of 2500 becomes 2.
        log.revisedResultAudioDuration = duration / 1000
        log.revisedResultAudioName = oss.key
        return log
    }
}
