/*
 * Each time the user retries a loading item, this listener calls InterviewPage.renderWelcome0
 * again with that item and the session, adapter, board, finish callback, message body, content,
 * audio, timestamp and audio type it was built with.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import chat.ChatMode
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import app.interview.review.InterviewReviewSession
import app.recycler.RendererAdapter

// called for retry function
class AudioRenderCallback(
    val runtime: InterviewReviewSession,
    val adapter: RendererAdapter,
    val board: ReviewBoard,
    val onFinished: (Class<out ChatMode>) -> Unit,
    val body: ChatApi.SyncMessage,
    val content: String,
    val audio: String,
    val timestamp: Long,
    val audioType: String,
) : LhsLoadingRenderer.LoadingListener {
    /**
     * The stored values never change between retries, so every retry runs renderWelcome0 with the
     * same inputs and only the item can differ.
     */
    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        InterviewPage.renderWelcome0(
            runtime,
            adapter,
            board,
            onFinished,
            item,
            body,
            content,
            audio,
            timestamp,
            audioType
        )
    }
}
