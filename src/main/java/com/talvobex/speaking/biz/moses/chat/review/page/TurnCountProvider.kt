/*
 * Gives the board the session cookie's processChatTurnCount, the value InterviewPage.turnCount
 * also reads.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import app.interview.review.InterviewReviewSession

object TurnCountProvider : (InterviewReviewSession) -> Int {
    override fun invoke(runtime: InterviewReviewSession): Int {
        return runtime.cookie.processChatTurnCount
    }
}
