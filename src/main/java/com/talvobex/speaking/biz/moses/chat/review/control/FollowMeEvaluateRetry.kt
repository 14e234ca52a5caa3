/*
 * Retry action that sends the host back to ChatRecordingMode, set up through FollowMeItemInit with
 * the same phrase, which restarts the follow-me loop.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

import com.talvobex.speaking.biz.moses.chat.api.Phrase

internal class FollowMeEvaluateRetry(
    private val owner: ChatHowTodoMode,
    private val phrase: Phrase
) : () -> Unit {

    override fun invoke() {
        owner.host.useComponent(ChatRecordingMode::class.java, FollowMeItemInit(phrase, owner))
    }
}
