/*
 * Sets up ChatFollowMeEvaluateMode with the reply token from recording and a retry action. The
 * retry action records the same phrase again for the same owner.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

import com.talvobex.speaking.biz.moses.chat.api.Phrase
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard

internal class FollowMeEvaluateInit(
    private val token: ReviewBoard.ReplyToken,
    private val owner: ChatHowTodoMode,
    private val phrase: Phrase
) : (ChatFollowMeEvaluateMode) -> Unit {

    override fun invoke(evaluateMode: ChatFollowMeEvaluateMode) {
        evaluateMode.item = token
        evaluateMode.mOnRetry = FollowMeEvaluateRetry(owner, phrase)
    }
}
