/*
 * Builds the chat review page for one scene on top of BasePage. A ChatMessageBoardImpl is given
 * lambdas that load the scene, render the opening messages and build request bodies for each chat
 * turn. In the boot lambda, the user setting is fetched first; then the chat-init, signature and
 * scene-task requests run in parallel, and their results are zipped into a ChatSceneContext.
 * setRuntime applies that context to the views and the task dialog, then rebuilds the mode list
 * that createMode draws from, so setRuntime must run before any non-permission mode is requested.
 * Submitting a task from the bottom dialog posts its status and appends a finished card whose
 * callback restarts the page.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import android.view.View
import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper
import rx.schedulers.Schedulers
import chat.ChatMode
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.getString
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.talvobex.speaking.biz.moses.chat.review.board.ChatMessageBoardImpl
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.chat.review.board.TaskFinishedRenderer
import com.talvobex.speaking.biz.moses.chat.review.board.WelcomeRenderer
import com.talvobex.speaking.biz.moses.chat.review.control.ChatCheckMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatEndMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatFollowMeEvaluateMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatHowTodoMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatIdleMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatPermissionMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatRecordingMode
import com.talvobex.speaking.biz.moses.msg.FavoritesMessageMeta
import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer
import com.talvobex.speaking.biz.moses.msg.LhsTextMessageRenderer
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.databinding.ActivityChatReviewBinding
import com.solvilix.biz.wg.base.hightlight.HighlightGuideImpl
import com.solvilix.lib.runtime.ui.Renderable
import highlight.HighlightConfig
import highlight.HighlightConstraint
import imagepool.CoverImageLoader
import java.util.LinkedList
import app.media.MediaRequest
import app.util3.AppUtils
import ui.recycler.IndexHolder
import analytics.tasks.ObservableHelper
import chat.scene.ChatSceneContext
import rx.Observable
import app.taskui.TaskDialog
import app.tracking2.Tracker

/**
 * The scene's id keys the init and task requests, and its name feeds the title and the tracking
 * event.
 */
class ChatPage(scene: HomeApi.Scene, act: ChatReviewActivity) : BasePage<ActivityChatReviewBinding, ChatSceneContext>(act) {
    /**
     * Stays null until the first setRuntime; each later setRuntime destroys the old list and
     * builds a new one against the new runtime.
     */
    var modes: List<ChatMode>? = null

    /**
     * Assigned at the end of init; the button listener set just before it reads the field only on
     * click, so the order is fine.
     */
    lateinit var mTaskBottomDialog: TaskDialog

    init {
        // The board calls these lambdas. The reply body copies the context buffer under its lock,
        // so messages added while the request is in flight do not change the list already sent.
        // User answers are added to the buffer with role "user" before the sync body is built, and
        // replies are added with role "assistant".
        board = ChatMessageBoardImpl<ChatSceneContext>(
            this,
            "chat",
            ReviewBoard.BoardConfiguration(
                renderBoot = { host ->
                    val ctx = host.context
                    if (PartnersApiProvider.api == null) {
                        // Creates the partners API service only if none exists yet, so later boots
                        // reuse it.
                        PartnersApiProvider.api =
                            AppUtils.createApiService(
                                ctx,
                                PartnersApi::class.java
                            )
                    }
                    PartnersApiProvider.getUserSetting().flatMap { setting ->
                        val body = ChatApi.ChatInitBody(scene.id, setting.partnerId)
                        // Each use of the static chatApi is preceded by getInstance, and chatApi
                        // is dereferenced with !!, so a null there throws inside the observable
                        // chain.
                        ChatApiService.getInstance(ctx)
                        // Each of the three requests subscribes on the io scheduler, so they run
                        // concurrently rather than one after another.
                        val io = Schedulers.io()
                        val initObservable = ChatApiService.chatApi!!.initChat(body)
                            .subscribeOn(io)
                        ChatApiService.getInstance(ctx)
                        val signaturesObservable = ChatApiService.getSignatures()
                            .subscribeOn(io)
                        ChatApiService.getInstance(ctx)
                        val tasksObservable = ChatApiService.chatApi!!.getUserSceneTasks(scene.id)
                            .subscribeOn(io)
                        // zip emits once, after all three sources have emitted; an error from any
                        // one of them fails the whole boot.
                        Observable.zip(initObservable, signaturesObservable, tasksObservable) { t1, signatures, t3 ->
                            ChatSceneContext(
                                host,
                                setting,
                                SignatureHelper.buildSignatures(signatures.key, signatures.signature),
                                t1,
                                t3
                            )
                        }
                    }
                }, renderWelcome = { runtime, adapter, _, cb ->
                    val items = mutableListOf<IndexHolder>()
                    val pendingTasks = runtime.sceneTasks.objects.filter { it.status == 10 }
                    if (runtime.sceneTasks.objects.isNotEmpty()) {
                        // The welcome card appears only when the scene has tasks. Its flag is true
                        // when no task has status 10, and it carries the first status-10 task, or
                        // null if there is none.
                        items.add(
                            WelcomeRenderer.WelcomeData(
                                runtime,
                                runtime.initResp.scene,
                                pendingTasks.isNullOrEmpty(),
                                pendingTasks.getOrNull(0)
                            )
                        )
                    }
                    items.add(
                        LhsMessageRenderer.LhsMessageData(
                            runtime, runtime.initResp.scene.prompt,
                            MediaRequest.Builder()
                                .apply { extraUrls.add(runtime.initResp.scene.promptAudioUrl) }
                                .build(),
                            runtime.initResp.scene.promptAudioDuration.times(1000L)
                        ).apply {
                            // Attaches the prompt audio URL and the chat message id to the prompt
                            // message as its meta.
                            this.messageItem =
                                FavoritesMessageMeta(runtime.initResp.scene.promptAudioUrl, null, runtime.initResp.chatMessageId)
                        }.apply { this.viewId = R.id.rvContent }.apply {
                            // Playback starts while the item is being built, before the adapter
                            // receives it. The duration passed above is scaled by 1000, so a value
                            // of 4 becomes 4000L.
                            startPlayback()
                        }
                    )
                    adapter.setItems(items)
                    cb(ChatIdleMode::class.java)
                },
                getProcessChatTurnCount = {
                    it.initResp.processChatTurnCount
                },
                createTeachMeBody = {
                    ChatApi.TeachMeBody(it.chatUuid, it.initResp.scene.id)
                },
                createReplyBody = { it, it2 ->
                    ChatApi.GetReplyBody(it.chatUuid,
                        synchronized(it.contextBuffer) { LinkedList(it.contextBuffer.messages) },
                        it.initResp.scene.id)
                },
                onReplied = { it, it1 -> it.contextBuffer.addMessage(ChatApi.MessageInfo(it1.content, "assistant")) },
                createRenderUserAnswerBody = { it, token, text ->
                    it.contextBuffer.addMessage(ChatApi.MessageInfo(text, "user"))
                    val userMessage = token.msg!!
                    ChatApi.SyncMessage(
                        it.initResp.scene.id,
                        it.chatUuid,
                        0L, 0L, userMessage.durationSec, text, "user"
                    )
                }
            )
        )

        // Records a conversation-start event with the scene name and the intent's "from" extra,
        // which may be null; each property is set while holding the event's lock.
        val name = scene.name
        val from = act.intent.getStringExtra("from")
        val event = Tracker.current().createEvent("Moses_ConversationStart")
        synchronized(event) { event.b("conversation_name", name) }
        synchronized(event) { event.b("from", from) }
        event.d()
        mBinding.ivBack.setOnClickListener { act.finish() }
        mBinding.tvTitle.text = scene.name.toString()
        mBinding.btnTask.setOnClickListener { mTaskBottomDialog.show() }
        // Selecting a task shows a loading state and sends a status update with the current
        // chatUuid. The subscription is registered against the DESTROY state, and the dialog
        // closes at once, before the result arrives.
        mTaskBottomDialog = TaskDialog(act).apply {
            // This needs runtime to be set already, because it is dereferenced with !!.
            this.onTaskSelected = { task ->
                showLoading(getString(R.string.loading_2))
                val rt = runtime!!
                val body = ChatApi.SubmitTaskBody(rt.chatUuid)
                val state = Renderable.State.DESTROY
                ChatApiService.getInstance(rt.host.context)
                val subscription = ObservableHelper.subscribe(
                    ChatApiService.chatApi!!.updateSceneTaskStatus(task.id, body), activity, { _ ->
                        activity.dismissLoading()
                        // On success, a finished card is appended; its callback restarts the page
                        // with BootReason.NORMAL.
                        board!!.adapter.addItem(TaskFinishedRenderer.TaskFinishedData(rt, task) {
                            start(BootReason.NORMAL)
                        })
                        board!!.scrollToLast()
                    }, {
                        // On failure, the loading state is cleared and a plain failure text is
                        // appended in place of the card.
                        activity.dismissLoading()
                        board!!.adapter.addItem(LhsTextMessageRenderer.LhsTextMessageItem(getString(R.string.loading_fail)))
                        board!!.scrollToLast()
                    }
                )
                addStateListener(state, ChatRenderable(subscription))
                mTaskBottomDialog.dismiss()
            }
        }
    }

    /**
     * Falls back to 0 until a runtime has been set.
     */
    override val turnCount: Int
        get() = (runtime?.initResp?.processChatTurnCount ?: 0)

    /**
     * The source suffix is added only when the "source" extra exactly matches the campaign value;
     * a missing extra gives "". The task id is added only when the dialog finds a submittable
     * task. For example, chatUuid u1, scene 7 and no task give "...chat_uuid=u1&scene_id=7". This
     * needs a runtime.
     */
    override fun buildScoreUrl(): String {
        val c = this.runtime!!
        val source = if (c.host.activity.intent.getStringExtra("source")
                .equals("hibay_21day_campaign")
        ) "&source=${c.host.activity.intent.getStringExtra("source")}" else ""
        val taskId = mTaskBottomDialog.findSubmittableTask()?.id
        val body =
            if (mTaskBottomDialog.findSubmittableTask() == null) "https://web.example/moses/chat/score?solvilix_immersive_mode=true&chat_uuid=${c.chatUuid}&scene_id=${runtime!!.initResp.scene.id}$source" else "https://web.example/moses/chat/score?solvilix_immersive_mode=true&chat_uuid=${c.chatUuid}&scene_id=${runtime!!.initResp.scene.id}&user_scene_task_id=$taskId$source"
        return body
    }

    /**
     * A different runtime replacing an existing one releases the old one. In the other cases (same
     * instance, or none yet), reset is called on the current runtime, which does nothing when it
     * is null.
     */
    override fun setRuntime(runtime: ChatSceneContext) {
        if (runtime != this.runtime && this.runtime != null) {
            this.runtime!!.release()
        } else this.runtime?.reset()
        val tasks = runtime.sceneTasks.objects
        if (tasks.isNotEmpty()) {
            mBinding.btnTask.visibility = View.VISIBLE
            mTaskBottomDialog.mTaskAdapter.setData(tasks)
            val finishedTasks = tasks.filter { it.status == 20 }
            // Submitting is disabled only when every task has status 20. For example, 3 of 3
            // finished disables it, while 2 of 3 keeps it enabled; an empty list never reaches
            // here.
            if (finishedTasks.size == tasks.size) {
                mTaskBottomDialog.mTvTaskSubmit.text = getString(R.string.task_all_completed)
                mTaskBottomDialog.mTvTaskSubmit.isEnabled = false
            } else {
                mTaskBottomDialog.mTvTaskSubmit.text = getString(R.string.submit)
                mTaskBottomDialog.mTvTaskSubmit.isEnabled = true
            }
            // Scrolls the dialog list to the first task with status 10, if there is one.
            val pendingTask = mTaskBottomDialog.mTaskAdapter.dataList.find { it.status == 10 }
            if (pendingTask != null) {
                mTaskBottomDialog.mTaskRecyclerView.scrollToPosition(mTaskBottomDialog.mTaskAdapter.dataList.indexOf(pendingTask))
            }
            // The highlight guide for the task button is shown only once
            val btnTask = mBinding.btnTask
            // The flag is written right after show(), whether or not the user interacts with the
            // guide.
            if (!activity.getSharedPreferences("chat_setting_sp", 0).getBoolean("key_have_show_guide", false)) {
                val guideConstraints = listOf(HighlightConstraint.Defaults)
                val guide = HighlightGuideImpl(activity)
                val buildStep = {
                    HighlightConfig().apply {
                        this.targetView = btnTask
                        this.tipLayoutId = R.layout.wg_base_layout_hightlight_guide_mask_tip
                        this.constraints.clear()
                        this.constraints.addAll(guideConstraints)
                    }
                }
                if (!guide.isShowing) {
                    guide.steps.add(listOf(buildStep()))
                }
                guide.show()
                activity.getSharedPreferences("chat_setting_sp", 0).edit().putBoolean("key_have_show_guide", true).apply()
            }
        } else {
            mBinding.btnTask.visibility = View.GONE
        }
        // Loads the partner avatar into the header image through the runtime's image loader.
        CoverImageLoader(runtime.glide).apply {
            this.url = runtime.partner.imageUrl
            this.target = mBinding.ivHeadAi
        }.show()
        mBinding.ivHeadAi.visibility = View.VISIBLE
        mBinding.tvTitle.text = runtime.initResp.scene.name.toString()
        // The progress bar's maximum equals the turn count the scene requires.
        mBinding.process.max = runtime.initResp.processChatTurnCount
        CoverImageLoader(runtime.glide).apply {
            this.url = runtime.initResp.scene.backgroundImageUrl
            this.target = mBinding.stageBackground
        }.show()
        // The runtime is stored only after the views are updated; the modes below read it through
        // this.runtime.
        this.runtime = runtime
        // Old modes are destroyed before they are replaced, so their views are not left holding
        // the previous runtime. The idle and end modes share recContainer.
        modes?.forEach { it.onDestroy() }
        modes = listOf(
            ChatIdleMode(mBinding.recContainer, this, this.runtime!!, board!!),
            ChatRecordingMode(mBinding.recordingContainer, this, this.runtime!!, board!!),
            ChatHowTodoMode(mBinding.howToDoContainer, this, this.runtime!!, board!!),
            ChatFollowMeEvaluateMode(mBinding.followMeCheckContainer, this, this.runtime!!, board!!),
            ChatCheckMode(mBinding.checkContainer, this, this.runtime!!, board!!),
            ChatEndMode(mBinding.recContainer, this),
        )
    }

    override fun release() {
        // The dialog is dismissed before the base release runs.
        mTaskBottomDialog.dismiss()
        super.release()
    }

    /**
     * A new permission mode is created on each call. Any other class is looked up by exact class
     * in modes, which throws if setRuntime has not run yet.
     */
    override fun <T : ChatMode> createMode(cls: Class<T>): T {
        return (if (cls == ChatPermissionMode::class.java) {
            ChatPermissionMode(this, mBinding.recContainer, board!!)
        } else modes!!.find { it::class.java == cls }) as T
    }
}
