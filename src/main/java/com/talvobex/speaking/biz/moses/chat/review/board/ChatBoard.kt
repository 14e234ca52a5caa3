package com.talvobex.speaking.biz.moses.chat.review.board

import chat.ChatFragmentHost
import chat.ChatMode
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer
import com.talvobex.speaking.biz.moses.msg.RhsTextMessageRenderer
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import app.recycler.RenderItem
import app.recycler.RendererAdapter
import rx.Observable
import rx.Subscription

interface ReviewBoard {

  /**
   * The default body builders put only the runtime's chat uuid into the teach-me and reply bodies;
   * the default user-answer body also needs the token to carry its message.
   */
  data class BoardConfiguration<Runtime : ChatFragmentHost>(
    val renderBoot: (ReviewModeHost<Runtime>) -> Observable<Runtime>,
    val renderWelcome: (Runtime, RendererAdapter, ReviewBoard, (Class<out ChatMode>) -> Unit) -> Unit,
    val getProcessChatTurnCount: (Runtime) -> Int,
    val createTeachMeBody: (Runtime) -> ChatApi.TeachMeBody = ChatBoardConfigurationTeachMe,
    val createReplyBody: (Runtime, ReplyToken) -> ChatApi.GetReplyBody = ChatBoardConfigurationGetReply,
    val onReplied: ((Runtime, ChatApi.GetReplyResp) -> Unit)? = null,
    val createRenderUserAnswerBody: (Runtime, ReplyToken, String) -> ChatApi.SyncMessage = ChatBoardConfigurationSyncMessage,
  )

  /**
   * Per-answer state. The loading placeholder is three spaces, and msg and result are mutable and
   * filled in later.
   */
  data class ReplyToken(
    val loading: RenderItem = RhsTextMessageRenderer.RhsTextMessageItem("   "),
    var msg: RhsMessageRenderer.RhsMessageData? = null,
    var result: SttEngine.RecognizeResult? = null,
  )

  fun onBoot(reason: BootReason)

  fun onError(e: Throwable)

  fun onResult(subscription: Subscription)

  fun handleFailure(loadingView: LhsLoadingRenderer.LoadingItem, error: Throwable?): Boolean

  fun currentToken(): ReplyToken

  fun renderToken(token: ReplyToken)

  fun attachMessage(token: ReplyToken, content: String)

  /**
   * 准备渲染结果，
   */
  fun removeToken(token: ReplyToken)

  fun showMessage(content: String)

  fun setProgress(progress: Int)

  fun clearBoard()
}
