/*
 * Failure callback for teach-me loading. It reports the error to the review board and returns the
 * host to ChatIdleMode.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

internal class RenderTeachMeFailed(
        private val owner: ChatHowTodoMode
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        owner.reviewBoard.onError(error!!)
        owner.host.useComponent(ChatIdleMode::class.java)
    }
}
