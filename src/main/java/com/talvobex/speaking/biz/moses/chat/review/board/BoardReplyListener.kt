package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer

/**
 * Retry re-sends the reply with the same token and body, reusing the failed loading item.
 */
class BoardReplyListener(
  val board: ChatMessageBoardImpl,
  val token: ReviewBoard.ReplyToken,
  val body: ChatApi.GetReplyBody,
) : LhsLoadingRenderer.LoadingListener {

  override fun onRetry(loadingItem: LhsLoadingRenderer.LoadingItem) {
    return board.reply0(token, loadingItem, body)
  }
}
