/*
 * Retry hook for a failed boot: it keeps the boot reason and, on retry, calls the board's boot
 * again with it.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer

class BootReasonListener(
  val board: ChatMessageBoardImpl<*>,
  val reason: BootReason,
) : LhsLoadingRenderer.LoadingListener {

  override fun onRetry(loadingItem: LhsLoadingRenderer.LoadingItem) {
    board.onBoot(reason)
  }
}
