/*
 * Function object that builds the review board's get-reply request body from the host's chatUuid.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import chat.ChatFragmentHost

internal object ChatBoardConfigurationGetReply : (ChatFragmentHost, ReviewBoard.ReplyToken) -> ChatApi.GetReplyBody {
    override fun invoke(runtime: ChatFragmentHost, token: ReviewBoard.ReplyToken): ChatApi.GetReplyBody {
        return ChatApi.GetReplyBody(runtime.chatUuid)
    }
}
