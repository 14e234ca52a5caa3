/*
 * Retry hook for a loading item. It calls renderReviseResult on the board again with the same
 * revise result and the shared score holder.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import util.holder.ValueHolder

internal class ReviseResultCallback(
        private val board: ExamMessageBoardImpl,
        private val result: ExamApi.ReviseResult,
        private val scoreAsync: ValueHolder<ExamApi.Score>): LhsLoadingRenderer.LoadingListener {

    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        // The same ValueHolder is reused on each retry, so whatever score it holds carries across
        // attempts.
        board.renderReviseResult(item, result, scoreAsync)
    }

}
