package com.talvobex.speaking.biz.moses.chat.review.page

import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import app.recycler.RendererAdapter

class WelcomeFailureCallback(
    private val board: ReviewBoard,
    private val loading: LhsLoadingRenderer.LoadingItem,
    private val adapter: RendererAdapter

) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // When the board handles the failure itself, the loading row is left untouched. Otherwise
        // it gets state 2 and is redrawn, the same as in WelcomeErrorCallback.
        if (board.handleFailure(loading, e)) {
            return
        }
        loading.state = 2
        adapter.updateItem(loading)
    }
}
