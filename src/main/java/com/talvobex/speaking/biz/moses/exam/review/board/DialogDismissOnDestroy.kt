/*
 * Listener that dismisses its ScoreDialog on any state callback; the state passed in is never
 * read.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.solvilix.lib.runtime.ui.Renderable
import dialog.ScoreDialog

internal class DialogDismissOnDestroy(
        private val dialog: ScoreDialog): Renderable.StateListener {

    override fun onStateChanged(state: Renderable.State?) {
        dialog.dismiss()
    }
}
