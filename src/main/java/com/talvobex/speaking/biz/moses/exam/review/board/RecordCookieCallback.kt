/*
 * Retry hook for a loading item. It runs the board's grammarCheck0 again with the record and
 * answer cookie captured at construction, so each retry repeats the same check.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer

internal class RecordCookieCallback(
        private val board: ExamMessageBoardImpl,
        private val record: RhsMessageRenderer.RhsMessageData,
        private val cookie: ExamApi.AnswerCookie): LhsLoadingRenderer.LoadingListener {

    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        // The item handed to onRetry is passed through, so the board updates the same loading row.
        board.grammarCheck0(item, record, cookie)
    }
}
