package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.RhsTextMessageRenderer

/**
 * Retry re-renders the same answer item, reusing the failed loading item.
 */
class DataRenderListener(
  val board: ChatMessageBoardImpl,
  val data: RhsTextMessageRenderer.RhsTextMessageItem,
) : LhsLoadingRenderer.LoadingListener {

  override fun onRetry(loadingItem: LhsLoadingRenderer.LoadingItem) {
    return board.renderAnswer0(loadingItem, data)
  }
}
