/*
 * Function object that builds a TeachMeBody for the review board from the host's chatUuid alone.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import chat.ChatFragmentHost

internal object ChatBoardConfigurationTeachMe : (ChatFragmentHost) -> ChatApi.TeachMeBody {
    override fun invoke(runtime: ChatFragmentHost): ChatApi.TeachMeBody {
        return ChatApi.TeachMeBody(runtime.chatUuid)
    }
}
