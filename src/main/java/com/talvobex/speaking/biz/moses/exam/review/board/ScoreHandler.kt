/*
 * Stores a fetched score on the score item, marks the item state 2 and refreshes it, then
 * publishes the score through the shared value holder.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import util.holder.ValueHolder

internal class ScoreHandler(private val scoreData: ScoreRenderer.ScoreItem, private val impl: ExamMessageBoardImpl, private val async: ValueHolder<ExamApi.Score>) : Function1<ExamApi.Score, Unit> {

    override fun invoke(score: ExamApi.Score) {
        scoreData.score = score
        scoreData.state = 2
        impl.adapter.updateItem(scoreData)
        async.value = score
        // The listener is optional. With none set, only the holder's value changes.
        async.listener?.onValueChanged(score)
    }
}
