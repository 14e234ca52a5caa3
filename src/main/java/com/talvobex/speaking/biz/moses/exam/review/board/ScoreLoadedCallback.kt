package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import util.holder.ValueHolder

internal class ScoreLoadedCallback(
        private val board: ExamMessageBoardImpl,
        private val cookie: ExamApi.AnswerCookie,
        private val scoreAsync: ValueHolder<ExamApi.Score>): LhsLoadingRenderer.LoadingListener {

    /**
     * Retry runs revise0 again with the cookie and score holder captured here.
     */
    override fun onRetry(item: LhsLoadingRenderer.LoadingItem) {
        board.revise0(item, cookie, scoreAsync)
    }
}
