/*
 * Seeds the interview chat. It adds a job description row and a loading row, then synthesizes the
 * interview prompt as the welcome speech. On success, WelcomeMessageCallback syncs the welcome and
 * later replaces the loading row. On failure, WelcomeErrorCallback sets the row to state 2.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import chat.ChatMode
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.interview.board.JobDescRenderer
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import app.recycler.RendererAdapter
import app.interview.review.InterviewReviewSession
import app.util.CoreHelper

object JobDescInitializer : (InterviewReviewSession, RendererAdapter, ReviewBoard, (Class<out ChatMode>) -> Unit) -> Unit {
    override fun invoke(reviewSession: InterviewReviewSession,
                        adapter: RendererAdapter,
                        board: ReviewBoard,
                        listener: (Class<out ChatMode>) -> Unit) {
        val msg = JobDescRenderer.JobDescData(reviewSession)
        adapter.addItems(mutableListOf(msg))
        val toLoading = LhsLoadingRenderer.LoadingItem { }
        // The loading row gets the same top offset from a dimension resource as the message row
        // that later replaces it.
        toLoading.setBounds(
            0, CoreHelper.getDimensionPixelSize2(2131167493), 0, 0
        )
        adapter.addItem(toLoading)

        // 欢迎语通过 [TtsEngine] 合成，完成后再同步消息
        toLoading.state = 1
        toLoading.listener = WelcomeRenderCallback(
            reviewSession, adapter, board, listener
        )
        adapter.updateItem(toLoading)
        // The synthesis is keyed with the welcome id and takes its text from the cookie's
        // interview prompt.
        reviewSession.ttsEngine.synthesize(
            reviewSession,
            "com.talvobex.speaking.interview.welcome",
            reviewSession.cookie.userInterview.prompt,
            onSuccess = WelcomeMessageCallback(
                adapter,
                toLoading,
                reviewSession,
                board,
                listener
            ),
            onFailure = WelcomeErrorCallback(toLoading, adapter)
        )
    }
}
