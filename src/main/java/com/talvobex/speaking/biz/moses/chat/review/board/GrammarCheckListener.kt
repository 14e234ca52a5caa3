package com.talvobex.speaking.biz.moses.chat.review.board

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer
import util.holder.ValueHolder

/**
 * Retry repeats the grammar check with the same record and body. It reuses asyncValue, so the
 * result lands in the same holder.
 */
class GrammarCheckListener(
  val board: ChatMessageBoardImpl,
  val asyncValue: ValueHolder,
  val record: RhsMessageRenderer.RhsMessageData,
  val grammarCheckBody: ChatApi.GrammarCheckBody,
) : LhsLoadingRenderer.LoadingListener {

  override fun onRetry(loadingItem: LhsLoadingRenderer.LoadingItem) {
    return board.grammarCheck0(asyncValue, loadingItem, record, grammarCheckBody)
  }
}
