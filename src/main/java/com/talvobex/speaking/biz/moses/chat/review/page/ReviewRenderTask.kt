/*
 * Retries a failed loading row in a chat list, and kind picks one of two flows. With kind 0 the
 * untyped constructor arguments are cast to a personalized scenario session, a renderer adapter, a
 * review board and a mode callback. The loading item is set to state 1, given a new listener of
 * the same shape and redrawn, and then the welcome speech is synthesized again. On success the
 * result goes to PersonalizedScenariosPage.welcomeRender; on failure the item is set to state 2.
 * Any other kind casts the same arguments for an exam board and calls its renderBoot0.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import android.content.Context
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoardImpl
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import app.recycler.RendererAdapter
import scenario.PersonalizedScenarioSession
import chat.ChatMode
import rx.Observable

/**
 * The arguments are typed Any so that one listener class can serve both flows. Their real types
 * depend on kind, and a wrong pairing fails with ClassCastException only when onRetry runs.
 */
class ReviewRenderTask(
    private val runtime: Any,
    private val adapter: Any,
    private val board: Any?,
    private val onFinished: Function<*>,
    private val kind: Int
) : LhsLoadingRenderer.LoadingListener {
    @Suppress("UNCHECKED_CAST")
    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        // Only 0 selects the scenario flow. Every other value, negative ones included, takes the
        // exam flow.
        when (kind) {
            0 -> {
                val personalizedSession = runtime as PersonalizedScenarioSession
                personalizedSession.let { runtime ->
                    adapter as RendererAdapter
                    board as ReviewBoard
                    onFinished as (Class<out ChatMode>) -> Unit
                    item.state = 1
                    // The new kind-0 listener carries the same session, adapter, board and
                    // callback, so a later failure can be retried again in the same way.
                    item.listener = ReviewRenderTask(runtime, adapter, board, onFinished, 0)
                    // The loading item is redrawn before synthesis starts again. The
                    // success and failure callbacks receive the item.
                    adapter.updateItem(item)
                    // The fourth parameter keeps its default value
                    runtime.ttsEngine.synthesize(
                        runtime,
                        "com.talvobex.speaking.ps.welcome",
                        runtime.chatRequest.prompt.content,
                        onSuccess = { content, audio, duration, audioType ->
                            // The same step as on first synthesis in PersonalizedScenariosPage:
                            // a loading item no longer listed belongs to a replaced attempt.
                            if (adapter.indexOfItem(item) >= 0) {
                                // The message pairs the session's chat UUID with the prompt's
                                // message UUID and partial-message UUID, so it refers to the same
                                // prompt whose content was just synthesized.
                                val message = ChatApi.SyncMessage(
                                    "aaaaa",
                                    runtime.chatUuid,
                                    runtime.chatRequest.prompt.messageUuid,
                                    runtime.chatRequest.prompt.partialMessageUuid,
                                    duration / 1000,
                                    content,
                                    "assistant"
                                )
                                // The same loading item and all four synthesis results are passed
                                // on unchanged, together with the message built above.
                                PersonalizedScenariosPage.welcomeRender(
                                    runtime, adapter, board, onFinished, item, message,
                                    content, audio, duration, audioType
                                )
                            }
                        },
                        onFailure = {
                            item.state = 2
                            adapter.updateItem(item)
                        }
                    )
                }
            }

            else -> {
                // In this flow runtime must be an ExamMessageBoardImpl, adapter a BootReason,
                // board a nullable question page, and onFinished a function that builds an
                // ExamRuntime observable from a context and that page.
                val imp = runtime as ExamMessageBoardImpl
                imp.let { runtime ->
                    adapter as BootReason
                    val activity = board as Page<ExamApi.Question>?
                    val block = onFinished as (Context, Page<ExamApi.Question>?) -> Observable<ExamRuntime>
                    // The tapped item is not changed here; rendering restarts through renderBoot0
                    // with the cast arguments.
                    runtime.renderBoot0(adapter, activity, block)
                }
            }
        }
    }
}
