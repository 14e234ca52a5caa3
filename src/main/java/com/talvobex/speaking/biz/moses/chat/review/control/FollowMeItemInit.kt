/*
 * Sets up recording mode to show the phrase's English text as its indicator. Its next step passes
 * the reply token on to evaluation through FollowMeReplyInit.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

import com.talvobex.speaking.biz.moses.chat.api.Phrase

internal class FollowMeItemInit(
    private val phrase: Phrase,
    private val owner: ChatHowTodoMode
) : (ChatRecordingMode) -> Unit {

    override fun invoke(recordingMode: ChatRecordingMode) {
        recordingMode.indicatorText = phrase.en
        recordingMode.mOnNext = FollowMeReplyInit(owner, phrase)
    }
}
