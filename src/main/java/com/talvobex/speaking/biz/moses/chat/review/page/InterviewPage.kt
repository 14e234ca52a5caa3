/*
 * Hosts the interview practice chat screen. The constructor builds the message board, fades the
 * toolbar as the app bar collapses, and starts a conversation-start event. The board's three
 * collaborators load the session, seed the first rows and count turns. Once a session arrives,
 * setRuntime fills the header and rebuilds the chat modes, which createMode then looks up by
 * class. Only ChatPermissionMode is available before setRuntime has run. renderWelcome0 is the
 * last step of the welcome flow: it syncs the spoken welcome to the server before the welcome
 * becomes a message row.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import android.annotation.SuppressLint
import android.view.View
import chat.ChatFragmentHost
import chat.ChatMode
import com.google.android.material.appbar.AppBarLayout
import com.talvobex.speaking.biz.extensive.review.ClickDispatchListener
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.talvobex.speaking.biz.moses.chat.review.board.ChatMessageBoardImpl
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.chat.review.control.ChatCheckMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatEndMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatFollowMeEvaluateMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatHowTodoMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatIdleMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatPermissionMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatRecordingMode
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.databinding.ActivityInterviewBinding
import imagepool.CoverImageLoader
import analytics.tasks.ObservableHelper
import app.recycler.RendererAdapter
import app.interview.review.InterviewReviewSession
import app.tracking2.Tracker
import kotlin.math.abs

/**
 * 面试练习会话页：把聊天消息面板与 [InterviewReviewSession] 联结起来。
 *
 * 滚动渐变工具栏：监听 AppBar 偏移，按滚动比例渐变 containerTools 透明度。
 *
 * [setRuntime]：把 [InterviewReviewSession] 的头像 + 标题填入顶部 UI，并重建 Mode 列表。
 */
class InterviewPage(
    interviewId: String,
    activity: ChatReviewActivity
) : BasePage<ActivityInterviewBinding, InterviewReviewSession>(activity) {

    init {
        // The board's collaborators are InterviewPartnerLoader, which builds the session from
        // interviewId, JobDescInitializer, which fills the first rows, and TurnCountProvider.
        board = ChatMessageBoardImpl(
            this,
            "interview",
            ReviewBoard.BoardConfiguration(
                InterviewPartnerLoader(interviewId),
                JobDescInitializer,
                TurnCountProvider
            )
        )
        mBinding.appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Before layout the height is 0, and dividing by it would give a NaN or infinite
                // alpha.
                if (mBinding.appbarLayout.height <= 0) {
                    return
                }
                // The offset is 0 when the bar is expanded and turns negative as it collapses.
                // With a height of 200, an offset of -50 gives alpha 0.25 and an offset of -200
                // gives 1.
                val percent = abs(verticalOffset.toFloat() / mBinding.appbarLayout.height)
                mBinding.containerTools.alpha = percent
            }
        })
        // prepare trace
        run {
            val title = InterviewReviewSession.TRACE_NAME
            val event = Tracker.current().createEvent("Moses_ConversationStart")
            synchronized(event) {
                event.b("conversation_name", title)
            }
            synchronized(event) {
                event.b("from", null)
            }
            event.d()
        }
        mBinding.ivBack.setOnClickListener(ClickDispatchListener(activity, 2))
    }

    @SuppressLint("SetTextI18n")
    override fun setRuntime(host: InterviewReviewSession) {
        host as InterviewReviewSession
        // A different session replaces the old one, so the old one is released. Setting the same
        // session again only resets it. On the first call runtime is null, so neither happens.
        if (host != runtime && runtime != null) {
            (runtime as InterviewReviewSession?)?.release()
        } else {
            (runtime as InterviewReviewSession?)?.reset()
        }
        val manager = host.glide
        val loader = CoverImageLoader(manager)
        loader.load(host.partner.imageUrl)
        loader.target = mBinding.ivHeadAi
        loader.start()
        mBinding.ivHeadAi.visibility = View.VISIBLE
        // The title is the job name, a dash and a localized string from resources.
        mBinding.tvTitle.text = host.cookie.userInterview.jobName + "-" + LocaleManager.getString(2131951907)
        // runtime is assigned here because the mode list below reads runtime!!, which would throw
        // on the first call otherwise.
        runtime = host

        // 先释放旧的 Mode，再按当前会话重建
        modes?.forEach { it.onDestroy() }

        // Six modes are built for the new session. ChatEndMode shares recContainer with
        // ChatIdleMode and gets neither the session nor the board.
        this.modes = listOf(
            ChatIdleMode(mBinding.recContainer, this, runtime!!, board!!),
            ChatRecordingMode(mBinding.recordingContainer, this, runtime!!, board!!),
            ChatHowTodoMode(mBinding.howToDoContainer, this, runtime!!, board!!),
            ChatFollowMeEvaluateMode(mBinding.followMeCheckContainer, this, runtime!!, board!!),
            ChatCheckMode(mBinding.checkContainer, this, runtime!!, board!!),
            ChatEndMode(mBinding.recContainer, this)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ChatMode> createMode(type: Class<T>): T {
        // ChatPermissionMode is not kept in modes. A new one is built on each request, so it can
        // be requested before setRuntime.
        if (type == ChatPermissionMode::class.java) {
            return ChatPermissionMode(this, mBinding.recContainer, board!!) as T
        } else {
            // The match is on the exact class, so subclasses do not match. modes!! throws if
            // setRuntime has not run yet.
            return modes!!.firstOrNull { it.javaClass == type } as T
        }
    }

    override val turnCount: Int
        get() {
            // Without a session the count is 0. Otherwise it is the cookie's processChatTurnCount,
            // the same value TurnCountProvider returns.
            val current = runtime ?: return 0
            return (current as InterviewReviewSession).cookie.processChatTurnCount
        }

    /**
     * Null until the first setRuntime. Each later call destroys the old modes and replaces the
     * list as a whole.
     */
    var modes: List<ChatMode>? = null

    companion object {
        /**
         * Called by WelcomeMessageCallback after speech synthesis succeeds. It sets the loading
         * row to state 1 with AudioRenderCallback as its listener, then sends syncMessage to the
         * server. On success, WelcomeReadyCallback replaces the loading row with the audio
         * message. On failure, WelcomeFailureCallback lets the board handle the error or sets the
         * row to state 2.
         */
        fun renderWelcome0(
            session: InterviewReviewSession,
            adapter: RendererAdapter,
            board: ReviewBoard,
            listener: (Class<out ChatMode>) -> Unit,
            loadingItem: LhsLoadingRenderer.LoadingItem,
            syncMessage: ChatApi.SyncMessage,
            content: String,
            audioFilePath: String,
            audioDurationMillis: Long,
            audioFileType: String
        ) {
            loadingItem.state = 1
            loadingItem.listener = AudioRenderCallback(
                session,
                adapter,
                board,
                listener,
                syncMessage,
                content,
                audioFilePath,
                audioDurationMillis,
                audioFileType
            )
            adapter.updateItem(loadingItem)
            ChatApiService.getInstance(session.host.context)
            val request = ChatApiService.syncMessage(syncMessage)
            board.onResult(
                ObservableHelper.subscribe(
                    request,
                    session.host.context,
                    WelcomeReadyCallback(
                        adapter,
                        loadingItem,
                        session,
                        content,
                        audioFilePath,
                        audioDurationMillis,
                        audioFileType,
                        board,
                        listener
                    ),
                    WelcomeFailureCallback(board, loadingItem, adapter)
                )
            )
        }
    }
}
