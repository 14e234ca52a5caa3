/*
 * Error callback that sets the score item's state to 3 and has the adapter refresh that item.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

internal class ScoreErrorHandler(private val scoreData: ScoreRenderer.ScoreItem, private val impl: ExamMessageBoardImpl) : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
        scoreData.state = 3
        impl.adapter.updateItem(scoreData)
    }
}
