/*
 * Error callback that sets the loading item's state to 2 and has the adapter redraw that item. The
 * error itself is not used.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer

internal class ReviseErrorHandler(private val loading: LhsLoadingRenderer.LoadingItem, private val impl: ExamMessageBoardImpl) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        loading.state = 2
        impl.adapter.updateItem(loading)
    }
}
