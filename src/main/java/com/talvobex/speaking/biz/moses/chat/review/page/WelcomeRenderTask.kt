/*
 * Retries the welcome rendering of a personalized scenario using a welcome result that was already
 * obtained. The constructor stores the session, adapter, board, callback, sync message and the
 * synthesized content, audio, timestamp and audio type. onRetry passes all of these, together with
 * the tapped loading item, to PersonalizedScenariosPage.welcomeRender. Unlike ReviewRenderTask, it
 * does not synthesize again.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import chat.ChatMode
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import app.recycler.RendererAdapter
import scenario.PersonalizedScenarioSession

class WelcomeRenderTask(
    private val runtime: PersonalizedScenarioSession,
    private val adapter: RendererAdapter,
    private val board: ReviewBoard,
    private val onFinished: (Class<out ChatMode>) -> Unit,
    private val body: ChatApi.SyncMessage,
    private val content: String,
    private val audio: String,
    private val timestamp: Long,
    private val audioType: String
) : LhsLoadingRenderer.LoadingListener {
    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        PersonalizedScenariosPage.welcomeRender(
            runtime, adapter, board, onFinished,
            item, body, content, audio, timestamp, audioType
        )
    }
}
