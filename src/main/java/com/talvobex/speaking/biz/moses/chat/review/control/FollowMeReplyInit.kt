/*
 * Receives the reply token when recording finishes and switches the host to
 * ChatFollowMeEvaluateMode. The loop runs ItemInit, then ReplyInit, then EvaluateInit, then Retry,
 * then back to ItemInit.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

import com.talvobex.speaking.biz.moses.chat.api.Phrase
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard

internal class FollowMeReplyInit(
    private val owner: ChatHowTodoMode,
    private val phrase: Phrase
) : (ReviewBoard.ReplyToken) -> Unit {

    override fun invoke(token: ReviewBoard.ReplyToken) {
        owner.host.useComponent(
            ChatFollowMeEvaluateMode::class.java, FollowMeEvaluateInit(token, owner, phrase)
        )
    }
}
