/*
 * Runs when the welcome speech has been synthesized. It packs the text, the chat and message ids
 * and the duration into a SyncMessage with the assistant role. It then hands everything to
 * InterviewPage.renderWelcome0.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import chat.ChatMode
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import app.recycler.RendererAdapter
import app.interview.review.InterviewReviewSession

class WelcomeMessageCallback(
        private val adapter: RendererAdapter,
        private val loading: LhsLoadingRenderer.LoadingItem,
        private val runtime: InterviewReviewSession,
        private val board: ReviewBoard,
        private val onFinished: (Class<out ChatMode>) -> Unit
) : (String, String, Long, String) -> Unit {
    override fun invoke(content: String, audioFilePath: String, audioDurationMillis: Long, audioFileType: String) {
        // If the loading row is no longer in the adapter, the result is dropped and nothing is
        // synced.
        if (adapter.indexOfItem(loading) < 0) {
            return
        }
        // The duration is sent in whole seconds, so 4500 ms becomes 4 by integer division.
        val msg =
                ChatApi.SyncMessage(
                        "aaaaa",
                        runtime.chatUuid,
                        runtime.cookie.messageUuid,
                        runtime.cookie.partialMessageUuid,
                        audioDurationMillis / 1000,
                        content,
                        "assistant"
                )
        InterviewPage.renderWelcome0(
                runtime,
                adapter,
                board,
                onFinished,
                loading,
                msg,
                content,
                audioFilePath,
                audioDurationMillis,
                audioFileType
        )
    }
}
