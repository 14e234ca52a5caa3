package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer

/**
 * Retry re-syncs the same answer record and body for the same token, reusing the failed loading
 * item.
 */
class SyncMessageListener(
  val board: ChatMessageBoardImpl,
  val token: ReviewBoard.ReplyToken,
  val record: RhsMessageRenderer.RhsMessageData,
  val body: ChatApi.SyncMessage,
) : LhsLoadingRenderer.LoadingListener {

  override fun onRetry(loadingView: LhsLoadingRenderer.LoadingItem) {
    return board.renderUserAnswer0(token, loadingView, record, body)
  }
}
