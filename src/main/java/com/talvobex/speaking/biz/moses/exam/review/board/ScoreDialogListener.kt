/*
 * Score listener for a score item that has no retry action; a detail click opens a ScoreDialog
 * built from the item's score.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.solvilix.lib.runtime.ui.Renderable
import dialog.ScoreDialog

internal class ScoreDialogListener(
        private val board: ExamMessageBoardImpl): ScoreRenderer.ScoreListener {

    override fun onRetry(item: ScoreRenderer.ScoreItem?) {
        // nothing
    }

    override fun onDetailClick(item: ScoreRenderer.ScoreItem?) {
        // The !! throws if the item is null.
        val dialog = ScoreDialog(board.mRuntime.host.context, (item!!.score))
        // Registering for DESTROY dismisses the dialog when the host is destroyed instead of
        // leaving it showing.
        board.mRuntime.host.registerStateListener(Renderable.State.DESTROY, DialogDismissOnDestroy(dialog))
        dialog.show()
    }
}
