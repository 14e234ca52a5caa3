/*
 * Synthesizes speech for the revised result text stored in the runtime's history, using the text's
 * MD5 as fingerprint. The audio goes to RevisedAudioCallback for the given message, and errors go
 * to IgnoreErrorHandler.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer
import hash.Md5Util

internal class RevisedHistoryHandler(private val impl: ExamMessageBoardImpl) : Function1<LhsMessageRenderer.LhsMessageData, Unit> {

    override fun invoke(msg: LhsMessageRenderer.LhsMessageData) {
        val runtime = impl.mRuntime
        val text = runtime.history.details.revisedResult.content
        val fp = Md5Util.getMD5(text)
        runtime.ttsEngine.synthesize(runtime, "com.talvobex.speaking.exam.history", text, fp, RevisedAudioCallback(impl, msg), IgnoreErrorHandler)
    }
}
