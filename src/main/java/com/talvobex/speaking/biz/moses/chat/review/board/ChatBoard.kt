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
import kotlin.math.max
import app.recycler.RenderItem
import app.recycler.RendererAdapter
import rx.Observable
import stream.ResultEvent

interface ChatBoard {

  /**
   * The default body builders require runtime.mode to hold a Review. A null mode fails the !!, and
   * any other type fails the cast. The user-answer turn is one below the processed count, floored
   * at 0: 3 gives 2, and 0 gives 0. With no recognize result, the reply input falls back to "".
   */
  data class Configuration<Runtime : ChatFragmentHost>(
    val renderBoot: (ReviewModeHost<Runtime>) -> Observable<Runtime>,
    val renderWelcome: (Runtime, RendererAdapter, ChatBoard, (Class<out ChatMode>) -> Unit) -> Unit,
    val getProcessChatTurnCount: (Runtime) -> Int,
    val createTeachMeBody: (Runtime) -> ChatApi.TeachMeBody = configure@{ runtime ->
      return@configure ChatApi.TeachMeBody(
          epoch = (runtime.mode.get() as Review?)!!.epoch,
          turn = getProcessChatTurnCount(runtime),
      )
    },
    val createReplyBody: (Runtime, Token) -> ChatApi.GetReplyBody = { runtime, token ->
      ChatApi.GetReplyBody(
          epoch = (runtime.mode.get() as Review?)!!.epoch,
          turn = getProcessChatTurnCount(runtime),
          inputText = token.result?.text ?: "",
          systemInput = null,
      )
    },
    val onReplied: ((Runtime, ChatApi.GetReplyResp) -> Unit)? = null,
    val createRenderUserAnswerBody: (Runtime, Token, String) -> ChatApi.SyncMessage = { runtime, token, answer ->
      val turn = max(0, getProcessChatTurnCount(runtime) - 1)
      ChatApi.SyncMessage(
          msgId = 0L,
          epoch = (runtime.mode.get() as Review?)!!.epoch,
          turn = turn,
          text = answer,
          filePath = null,
          audioRequired = true
      )
    },
  )

  /**
   * Per-answer state. The loading placeholder is three spaces, and msg and result are mutable and
   * filled in later.
   */
  data class Token(
    val loading: RenderItem = RhsTextMessageRenderer.RhsTextMessageItem("   "),
    var msg: RhsMessageRenderer.RhsMessageData? = null,
    var result: SttEngine.RecognizeResult? = null,
  )

  fun onBoot(reason: BootReason)

  fun onError(e: Throwable)

  fun onResult(result: ResultEvent)

  fun handleFailure(loadingView: LhsLoadingRenderer.LoadingItem, error: Throwable): Boolean

  fun currentToken(): Token?

  /**
   * 准备渲染结果，
   */
  fun renderToken(token: Token)

  fun attachMessage(token: Token, content: String)

  fun removeToken(token: Token)

  fun showMessage(content: String)

  fun setProgress(progress: Int)

  fun clearBoard()
}
