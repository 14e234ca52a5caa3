/*
 * Retry hook for a loading item. It calls the board's renderUserAnswer0 again with the token,
 * record and text captured when the callback was built.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer

internal class RecordTextCallback(
        private val board: ExamMessageBoardImpl,
        private val token: ExamMessageBoard.Token,
        private val record: RhsMessageRenderer.RhsMessageData,
        private val text: String): LhsLoadingRenderer.LoadingListener {

    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        // The token keeps the retry attached to the message entry it started on.
        board.renderUserAnswer0(token, item, record, text)
    }
}
