/*
 * Function object that turns the user's text and the token's recorded message into a
 * ChatApi.SyncMessage tagged with the "user" role, the host's chatUuid and the message's duration
 * in seconds.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import chat.ChatFragmentHost

internal object ChatBoardConfigurationSyncMessage : (ChatFragmentHost, ReviewBoard.ReplyToken, String) -> ChatApi.SyncMessage {
    override fun invoke(runtime: ChatFragmentHost, token: ReviewBoard.ReplyToken, text: String): ChatApi.SyncMessage {
        // A token without a msg throws here, so callers must pass one carrying a recorded message.
        val msg = token.msg!!
        return ChatApi.SyncMessage("aaaaa", runtime.chatUuid, 0, 0, msg.durationSec, text, "user")
    }
}
