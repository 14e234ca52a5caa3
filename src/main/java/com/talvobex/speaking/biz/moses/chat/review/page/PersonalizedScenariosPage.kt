package com.talvobex.speaking.biz.moses.chat.review.page

import app.util.CoreHelper
import android.view.View
import analytics.tasks.subscribeSafely
import app.recycler.RendererAdapter
import com.google.android.material.appbar.AppBarLayout
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.extensive.review.ClickDispatchListener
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
import com.talvobex.speaking.biz.moses.history.HistoryStore
import com.talvobex.speaking.biz.moses.msg.FavoritesMessageMeta
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer
import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApi
import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApiService
import com.talvobex.speaking.biz.moses.ps.review.board.ScenariosRenderer
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.databinding.ActivityPersonalizedScenariosReviewBinding
import app.util3.ApiFactory
import imagepool.CoverImageLoader as ImageLoader
import app.tracking2.Tracker
import app.media.AudioSource
import scenario.PersonalizedScenarioSession
import chat.ChatMode

class PersonalizedScenariosPage(
    scenarios: PersonalizedScenariosApi.PersonalizedScenarios,
    activity: ChatReviewActivity
) : BasePage<PersonalizedScenarioSession, ActivityPersonalizedScenariosReviewBinding>(activity) {

    /**
     * Stays null until the first setRuntime call.
     */
    private var modes: List<ChatMode>? = null

    override val turnCount: Int
        get() {
            // Reports zero turns until a session exists.
            val runtime = runtime ?: return 0
            return runtime.chatRequest.configuration.processChatTurnCount
        }

    init {
        board = ChatMessageBoardImpl(
            this,
            "ps",
            ReviewBoard.BoardConfiguration<PersonalizedScenarioSession>(
                onStartConversation = { host ->
                    val context = host.context
                    if (PartnersApiProvider.api == null) {
                        // PartnersApi is created lazily, the first time a conversation starts,
                        // before getUserSetting needs it.
                        PartnersApiProvider.api = ApiFactory.create(context, PartnersApi::class.java)
                    }
                    PartnersApiProvider.getUserSetting().flatMap { setting ->
                        ChatApiService.getInstance(context)
                        // The key and signature are concatenated into one string for initScenario.
                        ChatApiService.getSignatures().map { s ->
                            s.key + s.signature
                        }.flatMap { signature ->
                            PersonalizedScenariosApiService.getInstance(context).initScenario(
                                context, scenarios.id, signature
                            )
                        }.map { init ->
                            PersonalizedScenarioSession(
                                host,
                                setting,
                                init.token,
                                init,
                                scenarios.partner,
                                scenarios
                            )
                        }
                    }
                },
                onSetHeader = { runtime, adapter, board, next ->
                    renderWelcome0(runtime, adapter, board, next)
                },
                turnCount = { runtime ->
                    runtime.chatRequest.configuration.processChatTurnCount
                }
            )
        )
        mBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (mBinding.appbarLayout.height <= 0) {
                return@OnOffsetChangedListener
            }
            // verticalOffset is 0 when the bar is fully expanded and grows negative as it
            // collapses, so the tools fade in. For example, with a height of 200 and an offset of
            // -100, the alpha is 0.5.
            val alpha = Math.abs((verticalOffset.toFloat() / mBinding.appbarLayout.height))
            mBinding.containerTools.alpha = alpha
        })
        val event = Tracker.current().createEvent("Moses_ConversationStart")
        synchronized(event) {
            event.b("conversation_name", "\u5b9a\u5236\u5316\u573a\u666f")
        }
        synchronized(event) {
            event.b("from", null)
        }
        event.d()
        mBinding.ivBack.setOnClickListener(ClickDispatchListener(activity, 2))
    }

    override fun setRuntime(runtime: PersonalizedScenarioSession) {
        // Listeners are dropped from a replaced session. If the same session is set again, its
        // listeners are registered again.
        if (runtime != this.runtime) {
            this.runtime?.unregisterEventListener()
        } else {
            this.runtime?.registerEventListener()
        }
        val loader = ImageLoader(runtime.glide)
        loader.load(runtime.avatar.imageUrl)
        loader.target = mBinding.ivHeadAi
        loader.submit()
        mBinding.ivHeadAi.visibility = View.VISIBLE
        mBinding.tvTitle.text = "${runtime.scenarios.partner.name}: ${runtime.scenarios.personToTalkTo}"
        this.runtime = runtime
        // The old modes hold the previous session, so they stop listening before they are rebuilt
        // for the new one.
        modes?.forEach { it.unregisterEventListener() }
        modes = listOf(
            ChatIdleMode(mBinding.recContainer, this, this.runtime!!, board!!),
            ChatRecordingMode(mBinding.recordingContainer, this, this.runtime!!, board!!),
            ChatHowTodoMode(mBinding.howToDoContainer, this, this.runtime!!, board!!),
            ChatFollowMeEvaluateMode(mBinding.followMeCheckContainer, this, this.runtime!!, board!!),
            ChatCheckMode(mBinding.checkContainer, this, this.runtime!!, board!!),
            ChatEndMode(mBinding.recContainer, this)
        )
    }

    override fun createMode(c: Class<out ChatMode>): ChatMode {
        return when (c) {
            // The permission mode is never cached. A fresh one is built on each request.
            ChatPermissionMode::class.java -> ChatPermissionMode(this, mBinding.recContainer, board!!)
            else -> modes!!.find {
                it.javaClass == c
            }
        } ?: error("unknown mode: $c")
    }

    companion object {
        private fun renderWelcome0(
            runtime: PersonalizedScenarioSession,
            adapter: RendererAdapter,
            board: ReviewBoard,
            onFinished: (Class<out ChatMode>) -> Unit
        ) {
            // setItems replaces the whole list, so a retry starts from the header alone. It also
            // drops any stale loading item from an earlier attempt.
            adapter.setItems(mutableListOf(ScenariosRenderer.ScenarioData(runtime)))
            val item = LhsLoadingRenderer.LoadingItem { }
            item.setBounds(
                0, CoreHelper.getDimensionPixelSize2(R.dimen.wgt_lhs_img_padding_top),
                0, 0
            )
            adapter.addItem(item)
            // state 1: loading, state 2: failed (tapping retries)
            item.state = 1
            // Tapping the failed item reruns the whole welcome, including speech synthesis.
            item.listener = { renderWelcome0(runtime, adapter, board, onFinished) }
            adapter.updateItem(item)
            runtime.ttsEngine.synthesizeDefaults(
                caller = runtime,
                id = "com.talvobex.speaking.ps.welcome",
                text = runtime.chatRequest.message.content,
                onSuccess = { content, audio, duration, audioType ->
                    if (adapter.indexOfItem(item) >= 0) {
                        // This runs only while this attempt's loading item is still listed, so
                        // callbacks from a replaced attempt are ignored. Integer division
                        // truncates the duration, so 2500 becomes 2.
                        val message = ChatApi.SyncMessage(
                            "aaaaa",
                            runtime.chatId,
                            runtime.chatRequest.message.messageUuid,
                            runtime.chatRequest.message.partialMessageUuid,
                            duration / 1000,
                            content,
                            "assistant"
                        )
                        welcomeRender(
                            runtime, adapter, board, onFinished, item, message,
                            content, audio, duration, audioType
                        )
                    }
                },
                onError = {
                    item.state = 2
                    adapter.updateItem(item)
                }
            )
        }

        fun welcomeRender(
            runtime: PersonalizedScenarioSession,
            adapter: RendererAdapter,
            board: ReviewBoard,
            next: (Class<out ChatMode>) -> Unit,
            item: LhsLoadingRenderer.LoadingItem,
            message: ChatApi.SyncMessage,
            text: String,
            file: String,
            duration: Long,
            mimeType: String
        ) {
            item.state = 1
            // A retry from here repeats only the sync and reuses the already synthesized audio.
            item.listener = {
                welcomeRender(runtime, adapter, board, next, it, message, text, file, duration, mimeType)
            }
            adapter.updateItem(item)
            ChatApiService.getInstance(runtime.host.context)
            val sync = ChatApiService.syncMessage(message)
            board.addDisposable(
                sync.subscribeSafely(
                    runtime.host.context,
                    { cookie ->
                        val index = adapter.indexOfItem(item)
                        // If the loading item was removed while the sync was pending, nothing is
                        // inserted and no mode change happens.
                        if (index >= 0) {
                            adapter.removeItem(item)
                            val source = AudioSource.Builder()
                            source.url = file
                            val data = LhsMessageRenderer.LhsMessageData(runtime, text, source.build(), duration)
                            data.messageItem = FavoritesMessageMeta(
                                url = file,
                                type = mimeType,
                                message = cookie.id
                            )
                            data.viewId = R.id.wgt_message
                            data.startPlayback()
                            data.setBounds(0, CoreHelper.getDimensionPixelSize2(R.dimen.wgt_lhs_img_padding_top), 0, 0)
                            // The message takes the loading item's former position.
                            adapter.insertItem(index, data)
                            adapter.removeItem(item)
                            board.setProgress(index)
                            // Control passes to the idle mode only after the sync succeeded.
                            next.invoke(ChatIdleMode::class.java)
                            // History is keyed by the message id returned from the sync.
                            HistoryStore.submit(
                                context = runtime.host.context,
                                url = file,
                                mimetype = mimeType,
                                duration = duration / 1000,
                                messageId = cookie.id
                            )
                        }
                    },
                    { e ->
                        if (!board.handleError(item, e)) {
                            // The failed state, where tapping retries, is shown only when the
                            // board did not handle the error itself.
                            item.state = 2
                            adapter.updateItem(item)
                        }
                    }
                )
            )
        }
    }

}
