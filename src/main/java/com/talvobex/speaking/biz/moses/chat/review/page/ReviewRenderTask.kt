package com.talvobex.speaking.biz.moses.chat.review.page

import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoardImpl
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import app.recycler.RendererAdapter
import scenario.PersonalizedScenarioSession

/**
 * Each kind needs its own argument types. Kind 0 takes a PersonalizedScenarioSession, a
 * RendererAdapter, a ReviewBoard and a one-argument function. Any other kind takes an
 * ExamMessageBoardImpl, a BootReason, a nullable Page and a two-argument function. Mismatched
 * arguments throw ClassCastException on retry.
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
        when (kind) {
            0 -> {
                val personalizedSession = runtime as PersonalizedScenarioSession
                personalizedSession.let { runtime ->
                    adapter as RendererAdapter
                    board as ReviewBoard
                    onFinished as Function1<Any?, Unit>
                    // The item is set to state 1 and given a fresh kind-0 listener, so a later
                    // retry repeats this same path.
                    item.state = 1
                    item.listener = ReviewRenderTask(runtime, adapter, board, onFinished, 0)
                    // The loading item leaves the adapter before synthesis starts again. The
                    // success and failure callbacks receive the item.
                    adapter.removeItemObject(item)
                    // The fourth parameter keeps its default value
                    runtime.ttsEngine.synthesizeDefaults(
                        runtime,
                        "com.talvobex.speaking.ps.welcome",
                        runtime.chatRequest.welcomeMessage.content,
                        onSuccess = PersonalizedScenariosPageCompanionRenderWelcome0_2(adapter, item, runtime, board, onFinished),
                        onFailure = PersonalizedScenariosPageCompanionRenderWelcome0_3(item, adapter)
                    )
                }
            }

            else -> {
                val imp = runtime as ExamMessageBoardImpl
                imp.let { runtime ->
                    adapter as BootReason
                    // board may be null here, because the cast is to a nullable Page.
                    val activity = board as Page?
                    val block = onFinished as Function2<Any?, Any?, Unit>
                    runtime.loadRuntime(adapter, activity, block)
                }
            }
        }
    }
}
