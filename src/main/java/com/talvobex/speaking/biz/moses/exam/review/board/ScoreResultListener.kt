/*
 * Score listener that retries by calling renderScore0 with the cookie and score holder captured
 * here. A detail click opens a ScoreDialog that is tied to the host's lifetime.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.solvilix.lib.runtime.ui.Renderable
import dialog.ScoreDialog
import util.holder.ValueHolder

internal class ScoreResultListener(
        private val board: ExamMessageBoardImpl,
        private val cookie: ExamApi.AnswerCookie,
        private val scoreAsync: ValueHolder<ExamApi.Score>): ScoreRenderer.ScoreListener {

    override fun onRetry(item: ScoreRenderer.ScoreItem?) {
        // A null item throws at the !!.
        board.renderScore0(item!!, cookie, scoreAsync)
    }

    override fun onDetailClick(item: ScoreRenderer.ScoreItem?) {
        val dialog = ScoreDialog(board.mRuntime.host.context, item!!.score)
        // The dialog is dismissed when the host reaches DESTROY, so it cannot outlive the screen
        // that opened it.
        board.mRuntime.host.registerStateListener(Renderable.State.DESTROY, ScoreDialogDismissOnDestroy(dialog))
        dialog.show()
    }

}
