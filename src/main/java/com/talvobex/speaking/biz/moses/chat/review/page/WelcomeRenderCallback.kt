/*
 * On retry of the welcome loading item, it resets the item and redraws it, then asks the TTS
 * engine to synthesize the interview prompt again. The success and failure callbacks are bound to
 * that same item.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import chat.ChatMode
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import app.interview.review.InterviewReviewSession
import app.recycler.RendererAdapter

// called for retry function
class WelcomeRenderCallback(
    val runtime: InterviewReviewSession,
    val adapter: RendererAdapter,
    val board: ReviewBoard,
    val onFinished: (Class<out ChatMode>) -> Unit,
) : LhsLoadingRenderer.LoadingListener {
    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        // A fresh listener with the same values is attached to the item, so a later failure can be
        // retried in the same way.
        val listener = WelcomeRenderCallback(runtime, adapter, board, onFinished)
        item.state = 1
        item.listener = listener
        // The loading item is redrawn before synthesis restarts. The done and failed callbacks
        // receive the same item.
        adapter.updateItem(item)
        runtime.ttsEngine.synthesize(
            runtime,
            "com.talvobex.speaking.interview.welcome",
            runtime.cookie.userInterview.prompt,
            onSuccess = WelcomeMessageCallback(adapter, item, runtime, board, onFinished),
            onFailure = WelcomeErrorCallback(item, adapter)
        )
    }
}
