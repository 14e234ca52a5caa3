/*
 * Runs a chat review screen as a RecyclerView list whose items change as async requests finish:
 * user bubbles, loading placeholders, translations, grammar results, bot replies and end-of-task
 * items are added and swapped in a RendererAdapter. onBoot must run first, because it resets the
 * reply count and creates the SubscriptionList that every later request is added to with `!!`, and
 * its boot observable sets mRuntime, which almost every other method reads. A spoken turn goes
 * currentToken, then removeToken, which builds the audio bubble, then attachMessage, which syncs
 * the message and then starts the grammar check and the reply in parallel, each behind its own
 * loading item. reply0 counts finished rounds, moves the progress bar and appends the finish and
 * rating items once the turn limit is hit. Failed requests go through handleFailure, which either
 * swaps the placeholder for an error bubble or purchase prompt, or leaves the caller to mark it
 * with state 2.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.getString
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.api.GrammarCheckSubscriber
import com.talvobex.speaking.biz.moses.chat.api.TranslateSubscriber
import com.talvobex.speaking.biz.moses.chat.review.control.ChatEndMode
import com.talvobex.speaking.biz.moses.chat.review.control.ChatHowTodoMode
import com.talvobex.speaking.biz.moses.chat.review.page.BasePage
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.cview.MosesProgressBar
import com.talvobex.speaking.biz.moses.history.HistoryStore
import com.talvobex.speaking.biz.moses.msg.FavoritesMessageMeta
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer
import com.talvobex.speaking.biz.moses.msg.LhsTextMessageRenderer
import com.talvobex.speaking.biz.moses.msg.MarketRatingRenderer
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer
import com.talvobex.speaking.biz.moses.msg.RhsTextMessageRenderer
import com.talvobex.speaking.biz.moses.msg.TaskFinishedAndReportRenderer
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.utils.EmojiUtils
import com.solvilix.base.http.resp.v3.RespException
import util.holder.ValueHolder
import app.media.MediaRequest
import app.util4.PreferenceUtils
import analytics.tasks.ObservableHelper
import app.recycler.RendererAdapter
import rx.Observable
import rx.Subscription
import rx.internal.util.SubscriptionList
import chat.ChatFragmentHost
import app.tracking2.FirebaseTracker
import app.tracking2.Tracker
import app.tracking2.TrackerRegistry
import app.db.TransportTask
import app.util.CoreHelper

/**
 * 对话面板
 */
class ChatMessageBoardImpl<Runtime : ChatFragmentHost>(
    /** 页面host */
    private val host: ReviewModeHost<Runtime>,
    /** 页面namespace */
    private val namespace: String,
    /** 业务配置参数 */
    private val config: ReviewBoard.BoardConfiguration<Runtime>
) : ReviewBoard {
    /** 数据适配器 */
    val adapter: RendererAdapter
    /** 进度条 */
    private val progressBar: MosesProgressBar?
    private val layoutManager: LinearLayoutManager

    /** 页面运行时 */
    lateinit var mRuntime: Runtime

    /** 异步监听 */
    var subscription: SubscriptionList? = null

    /** 答复轮次记数 */
    var replyCount = 0

    /** 最新会话回话 */
    private var lastToken: ReviewBoard.ReplyToken? = null

    /** 初始化 */
    init {
        // The host must also be a BasePage, or this cast throws; the adapter is built on that
        // page's activity.
        adapter = RendererAdapter((host as BasePage<*, *>).activity)
        layoutManager = LinearLayoutManager(host.activity)

        // The `!!` makes construction fail if the activity layout has no msg_container; the
        // RecyclerView is wired to this board's own manager and adapter, so later scrolling
        // through layoutManager acts on the same list.
        host.activity.findViewById<RecyclerView>(R.id.msg_container)!!.apply {
            this.layoutManager = this@ChatMessageBoardImpl.layoutManager
            this.adapter = this@ChatMessageBoardImpl.adapter
        }

        // 配置进度
        progressBar = host.activity.findViewById(R.id.process)
    }

    /**
     * 用户输入信息
     */
    override fun showMessage(msg: String) {
        // 创建用户输入信息项
        val rhs = RhsTextMessageRenderer.RhsTextMessageItem(msg).also {
            // The user bubble is appended and scrolled to before the loading item is added, so the
            // view stops at the bubble, not the placeholder.
            adapter.addItem(it)
            scrollToLast()
        }

        // 创建等待用户输入项或回复项
        val loading = LhsLoadingRenderer.LoadingItem(DataRenderListener(this, rhs))
        // The loading item sits right under the user bubble; renderAnswer0 later puts the
        // translation at this placeholder's index.
        adapter.addItem(loading)
        // renderAnswer0 reads mRuntime, so showMessage only works after the boot observable has
        // emitted.
        renderAnswer0(loading, rhs)
    }

    /**
     * 开始对话
     */
    override fun onBoot(bootReason: BootReason) {
        // A fresh boot starts counting rounds from zero, which hasReachedLimit and the progress
        // bar both read.
        replyCount = 0

        // 获取页面上下文
        val ctx = host.context

        // 清空资源管理
        subscription?.unsubscribe()
        // Every request started later is added to this list, so unsubscribing it on the next boot
        // cancels all callbacks still waiting from the earlier session.
        subscription = SubscriptionList()

        // 创建临时项
        LhsLoadingRenderer.LoadingItem(BootReasonListener(this, bootReason)).also {
            // This placeholder stays in the list while the boot data loads; the BootReasonListener
            // keeps the boot reason with it.
            adapter.addItems(listOf(it))
        }

        // 加载启动数据
        subscription!!.add(
            ObservableHelper.subscribe(
                config.renderBoot(host),
                context = ctx,
                onNext = { runtime ->
                    mRuntime = runtime

                    // 渲染欢迎信息
                    config.renderWelcome(runtime, adapter, this@ChatMessageBoardImpl) { component ->
                        // 挂载运行时
                        host.setRuntime(runtime)
                        // 挂载主页
                        if (component != null) {
                            // The runtime is set on the host first, then the component returned by
                            // renderWelcome is shown only when one was given.
                            host.useComponent(component)
                        }
                    }

                    // 配置进度
                    progressBar?.setProgress(replyCount)
                },
                onError = {
                    if (it is RespException && it.httpCode == 428) {
                        // HTTP 428 sends the user to the purchase prompt, except when this boot
                        // was itself started for PURCHASE, so the prompt does not open again from
                        // its own boot.
                        if (bootReason != BootReason.PURCHASE) {
                            // On 428 no toast is shown; the purchase prompt is the only feedback.
                            this.host.showPurchase(ReviewModeHost.PurchaseReason.CHAT_DURATION)
                        }
                    } else {
                        // 提示错误信息，没有信息时使用默认提示
                        val message = it?.message
                        // Any other boot failure shows its own message, or the moses_boot_failed
                        // text when the message is null or empty.
                        Toast.makeText(
                            ctx,
                            if (TextUtils.isEmpty(message)) getString(R.string.moses_boot_failed) else message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
        )
    }

    /**
     * 创建对话回复令牌
     */
    override fun currentToken(): ReviewBoard.ReplyToken {
        // Each call makes a new token and shows its loading item at the end of the list.
        return ReviewBoard.ReplyToken().also {
            adapter.addItem(it.loading)
            scrollToLast()
            // Only the newest token is kept; reply0 compares against it to decide whether to
            // switch to ChatEndMode.
            lastToken = it
        }
    }

    /**
     * 注入用户输入的对话
     */
    override fun attachMessage(token: ReviewBoard.ReplyToken, msg: String) {
        // 停止等待标识
        val index = adapter.indexOfItem(token.loading)
        // If the token's loading item was already removed, for example by renderToken, the message
        // is dropped.
        if (index < 0) return
        // The placeholder's index is read before removal, so the user bubble takes the
        // placeholder's exact place.
        adapter.removeItem(token.loading)

        // 填充对话内容
        val rhs = token.msg ?: return
        // removeToken builds the bubble with empty text; the recognised text is filled in here.
        rhs.text = msg
        // 对话bubble中显示文本
        adapter.insertItem(index, rhs)
        /* 埋点 */
        run {
            // 获取对话埋点信息
            val length = rhs.durationSec.toInt()
            // Reading traceName needs mRuntime, so the board must have booted first.
            val conversationName = mRuntime.traceName

            // 发送消息埋点
            Tracker.current().createEvent("Moses_SendMessage").also { e ->
                e.b("length", length)
                e.b("conversation_name", conversationName)
                e.b("test_type", "")
                e.b("topic_name", "")
                e.b("question_id", "")
                e.d()
            }
            // Firebase gets only the event name, with none of the parameters sent to the current
            // tracker.
            TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("Moses_SendMessage").d()
        }

        // 创建回复项目
        val body = config.createRenderUserAnswerBody(mRuntime, token, msg)
        // The sync placeholder goes at the end, after the bubble inserted at index, and holds the
        // token, bubble and body.
        val loading = LhsLoadingRenderer.LoadingItem(SyncMessageListener(this, token, rhs, body)).also {
            adapter.addItem(it)
        }

        // 同步答案 && 分析语法 && 回复
        renderUserAnswer0(token, loading, rhs, body)
    }

    /**
     * 异常处理
     */
    override fun onError(e: Throwable) {
        // 错误提示
        if (e !is RespException) {
            // Errors that are not RespException never show server text, only the generic failure
            // message.
            host.showToast(getString(R.string.moses_operation_failed))
            return
        }

        // 执行操作
        when {
            // The branches are checked in order: 428 opens the purchase prompt, 400 always shows
            // the generic text, and any other code shows the server message when it has one.
            e.httpCode == 428 -> host.showPurchase(ReviewModeHost.PurchaseReason.CHAT_DURATION)
            e.httpCode == 400 -> host.showToast(getString(R.string.moses_operation_failed))
            else                 -> {
                // 获取错误信息
                val msg = e.errorBody?.message
                if (TextUtils.isEmpty(msg)) {
                    host.showToast(getString(R.string.moses_operation_failed))
                } else {
                    // The `!!` is safe from the isEmpty check above, which is false for null.
                    host.showToast(msg!!)
                }
            }
        }
    }

    /**
     * 处理错误
     */
    override fun handleFailure(loading: LhsLoadingRenderer.LoadingItem, e: Throwable?): Boolean {
        // 只处理接口返回的错误
        if (e == null || e !is RespException) return false

        // True means the error was fully handled here; on false the caller marks the loading item
        // failed with state 2.
        return when {
            // 428 removes the placeholder before the purchase prompt, so the purchase prompt
            // replaces it.
            e.httpCode == 428 -> {
                // 移除等待标识
                adapter.removeItem(loading)
                // 显示付费弹框
                host.showPurchase(ReviewModeHost.PurchaseReason.CHAT_DURATION)
                true
            }
            // 400 is left to the caller, so the placeholder stays and is marked failed.
            e.httpCode == 400 -> {
                false
            }
            else                 -> {
                // 获取错误信息
                val msg = e.errorBody?.message
                // Without a server message there is nothing to show in its place, so the caller's
                // failed state is used.
                if (TextUtils.isEmpty(msg)) {
                    return false
                }

                // 查找原有索引
                val index = adapter.items?.indexOf(loading) ?: -1

                // 移除等待标识
                val success = adapter.removeItem(loading)
                // If the placeholder was already gone, no error bubble is inserted and the caller
                // handles the error.
                if (!success) {
                    return false
                }

                // 插入错误消息
                adapter.insertItem(index, LhsTextMessageRenderer.LhsTextMessageItem(msg!!))
                true
            }
        }
    }

    /**
     * 移除令牌对应的等待项和消息项
     */
    override fun renderToken(token: ReviewBoard.ReplyToken) {
        // Both the token's placeholder and any bubble built for it by removeToken are removed.
        adapter.removeItem(token.loading)
        token.msg?.let { adapter.removeItem(it) }
    }

    /**
     * 打开教学模式
     */
    override fun renderTeachMe() {
        // The body comes from the configuration for the current runtime, so mRuntime must be set.
        val body = config.createTeachMeBody(mRuntime)
        // The cookie combines the chat uuid with the current reply count.
        body.cookie = mRuntime.chatUuid + replyCount
        // The body and this board's namespace are passed to the ChatHowTodoMode component once the
        // host shows it.
        host.useComponent(ChatHowTodoMode::class.java) {
            it.setup(body, namespace)
        }
    }

    /**
     * 分析语法错误
     */
    fun grammarCheck0(
        asyncValue: ValueHolder<ChatApi.GrammarCheckResp>,
        loading: LhsLoadingRenderer.LoadingItem,
        rhs: RhsMessageRenderer.RhsMessageData,
        body: ChatApi.GrammarCheckBody
    ) {
        // 开启状态标识
        loading.state = 1
        // The state is set before removeItemObject is called; 1 marks the request in flight and 2
        // marks a failure.
        adapter.removeItemObject(loading)

        // 发起请求
        ChatApiService.getInstance(mRuntime.host.context)
        // The observable result is added to the shared subscription, so a new onBoot cancels it.
        ObservableHelper.subscribe(
            Observable.create(GrammarCheckSubscriber(mRuntime, body)),
            context = mRuntime.host.context,
            onNext = { data ->
                // 查找索引，没有找到就跳过
                val index = adapter.indexOfItem(loading)
                if (index >= 0) {
                    // 语法分析结果
                    applyGrammarCheck(index, rhs, data, adapter)
                    // 语法分析结束，释放标识
                    asyncValue.value = data
                    // The holder is also linked to the audio bubble in renderUserAnswer0, so code
                    // waiting on that bubble gets the result through the listener.
                    asyncValue.listener?.onValueChanged(data)
                    // 移除等待标识
                    adapter.removeItem(loading)
                }
            },
            onError = {
                // 产生错误
                loading.state = 2
                adapter.removeItemObject(loading)
            }
        ).also { subscription!!.add(it) }
    }

    /**
     * 答复轮次是否达到上限
     */
    fun hasReachedLimit(): Boolean {
        // With a limit of 5 this turns true once replyCount reaches 5 and stays true for later
        // rounds.
        return replyCount >= config.getProcessChatTurnCount(mRuntime)
    }

    /**
     * 翻译用户输入的内容
     */
    fun renderAnswer0(loading: LhsLoadingRenderer.LoadingItem, text: RhsTextMessageRenderer.RhsTextMessageItem) {
        // 开启状态标识
        loading.state = 1
        // State 1 while the translation request runs; the error path sets 2.
        adapter.removeItemObject(loading)

        // 发起翻译请求
        val body = ChatApi.TranslateBody(
            mRuntime.chatUuid,   // chatUuid
            text.text.toString(),   // 被翻译句子
            "en" // to_lang
        )
        // The request translates the user's sentence into English for the current chat.
        ChatApiService.getInstance(mRuntime.host.context)
        ObservableHelper.subscribe(
            Observable.create(TranslateSubscriber(mRuntime, body)),
            context = mRuntime.host.context,
            onNext = {
                // 查找索引，移除失败就跳过
                val index = adapter.indexOfItem(loading)
                if (adapter.removeItem(loading)) {
                    // 获取状态图标
                    val drawable = ContextCompat.getDrawable(mRuntime.host.context, R.drawable.moses_cube_info)
                    // The icon is square, with the same pixel size for width and height.
                    val size = CoreHelper.getDimensionPixelSize2(R.dimen.moses_conversation_lhs_hint_icon_size)

                    // 更新图片区域
                    val builder = SpannableStringBuilder()
                    // A single space carries the image; the span covers that one character.
                    val span = SpannableString(" ").also { span ->
                        drawable!!.setBounds(0, 0, size, size)
                        span.setSpan(
                            ImageSpan(
                                drawable,
                                if (Build.VERSION.SDK_INT >= 29) DynamicDrawableSpan.ALIGN_CENTER
                                else DynamicDrawableSpan.ALIGN_BASELINE
                            ),
                            0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    builder.append(span)
                    // The translated text follows the icon in the same bubble.
                    builder.append(SpannableString(it.content))

                    LhsTextMessageRenderer.LhsTextMessageItem(builder).also {
                        // 设置底板
                        it.backgroundRes = R.drawable.moses_cube_black_bg
                        // 渲染item
                        adapter.insertItem(index, it)
                    }
                }
            },
            onError = {
                // 拦在错误返回
                if (!handleFailure(loading, it)) {
                    // 产生错误
                    loading.state = 2
                    // Only errors that handleFailure did not consume leave the placeholder in
                    // failed state 2.
                    adapter.removeItemObject(loading)
                }
            }
        ).also { subscription!!.add(it) }
    }

    /**
     * 处理得到的用户回复
     */
    fun renderUserAnswer0(
        token: ReviewBoard.ReplyToken,
        loading: LhsLoadingRenderer.LoadingItem,
        rhs: RhsMessageRenderer.RhsMessageData,
        body: ChatApi.SyncMessage
    ) {
        // 开启状态标识
        loading.state = 1
        // State 1 while the user's message is synced.
        adapter.removeItemObject(loading)

        // 同步用户回复
        ChatApiService.getInstance(mRuntime.host.context)
        ObservableHelper.subscribe(
            ChatApiService.syncMessage(body),
            context = mRuntime.host.context,
            onNext = { data ->
                // 查找索引，没有找到就跳过
                if (adapter.indexOfItem(loading) < 0) return@subscribe

                // 保存音频
                HistoryStore.submit(
                    host.context.applicationContext,
                    token.result!!.file,
                    token.result!!.audioType,
                    token.result!!.durationSec,
                    data.id
                )

                // 将用户输入内容在bubble中重新显示
                adapter.removeItem(loading)

                // 语法分析，异步获取语法分析结果
                val grammarAsyncValue = ValueHolder<ChatApi.GrammarCheckResp>().also {
                    // audioMessage must have been set by removeToken; the bubble gets the server
                    // id and the grammar holder.
                    rhs.audioMessage!!.chatMessageId = data.id
                    rhs.audioMessage!!.grammarAsyncValue = it
                }

                // 语法分析异步loading态
                val grammarBody = ChatApi.GrammarCheckBody(
                    mRuntime.chatUuid,
                    data.messageUuid
                )
                val grammarLoading = LhsLoadingRenderer.LoadingItem(
                    GrammarCheckListener(this@ChatMessageBoardImpl, grammarAsyncValue, rhs, grammarBody)
                ).also { adapter.addItem(it) }
                grammarCheck0(grammarAsyncValue, grammarLoading, rhs, grammarBody)

                // 创建回复项目
                val replyBody = config.createReplyBody(mRuntime, token)
                val replyLoading = LhsLoadingRenderer.LoadingItem(BoardReplyListener(this@ChatMessageBoardImpl, token, replyBody))
                    .also {
                        // The reply placeholder is added after the grammar one, at the end of the
                        // list.
                        adapter.addItem(it)
                    }
                reply0(token, replyLoading, replyBody)
            },
            onError = {
                // 捕捉到错误结果
                val error = (it as? RespException)?.let { it.errorBody?.message } ?: ""
                val conversationName = mRuntime.traceName
                // 发送失败埋点
                Tracker.current().createEvent("Moses_SendMessageFail").also { e ->
                    e.b("bug_info", error)
                    // The failure event carries the same conversation name as the send event in
                    // attachMessage.
                    e.b("conversation_name", conversationName)
                    e.b("test_type", "")
                    e.b("topic_name", "")
                    e.b("question_id", "")
                    e.d()
                }

                // 是否处理了错误
                if (!handleFailure(loading, it)) {
                    // 产生错误
                    loading.state = 2
                    // On an unhandled failure no grammar or reply request starts for this turn.
                    adapter.removeItemObject(loading)
                }
            }
        ).also { subscription!!.add(it) }
    }

    /**
     * 获取对话回复
     */
    fun reply0(
        token: ReviewBoard.ReplyToken,
        loading: LhsLoadingRenderer.LoadingItem,
        req: ChatApi.GetReplyBody
    ) {
        // State 1 while the reply request runs; the error path sets 2.
        loading.state = 1
        // removeItemObject is called with the placeholder, as in the other request methods.
        adapter.removeItemObject(loading)

        // 创建服务接口
        ChatApiService.getInstance(mRuntime.host.context)
        ObservableHelper.subscribe(
            Observable.create(TransportTask(mRuntime, req, "com.talvobex.speaking.$namespace.reply")) as Observable<ChatApi.GetReplyResp>,
            context = mRuntime.host.context,
            onNext = { data ->
                val successful = data.status == "success"
                // 状态不是 success 时，渲染回复内容
                if (!successful) {
                    // When the status is anything other than success, the returned content is
                    // shown as a bot message at the placeholder's place, and the round counter is
                    // not changed.
                    val index = adapter.indexOfItem(loading)
                    if (index >= 0) {
                        // 获取回复内容中的音频时长
                        val seconds = data.duration.let { it / 1000 }
                        // 创建结果项
                        val item = LhsMessageRenderer.LhsMessageData(mRuntime, data.content, data.media!!, data.duration)
                            .also {
                                // The message meta takes the audio, its type and the server
                                // message id, all asserted non-null with `!!`.
                                it.messageItem = FavoritesMessageMeta(data.audio!!, data.audioType!!, data.msg!!.id)
                                // Playback starts as soon as the item is built, before it is
                                // inserted.
                                it.startPlayback()
                            }

                        adapter.insertItem(index, item)
                        // 滚到底部
                        setProgress(adapter.itemCount - 1)
                        // 保存音频
                        HistoryStore.submit(
                            host.context.applicationContext,
                            data.audio!!, data.audioType!!, seconds, data.msg!!.id
                        )
                    }

                    // This branch returns here, so its placeholder is not removed by the code
                    // below.
                    return@subscribe
                }

                // 执行聊天回复后的回调
                config.onReplied?.invoke(mRuntime, data)
                // 轮数自增并刷新进度
                progressBar?.setProgress(++replyCount)

                // 聊天轮数到达过程上限了
                if (hasReachedLimit()) {
                    // 列表中还没有流程结束项时才插入
                    val alreadyFinished = adapter.items?.any {
                        // Only an exact TaskFinishedData class counts; this keeps at most one
                        // finish item in the list.
                        it.javaClass == TaskFinishedAndReportRenderer.TaskFinishedData::class.java
                    } ?: false

                    if (!alreadyFinished) {
                        // 获取轮次上限
                        val processChatTurnCount = config.getProcessChatTurnCount(mRuntime)
                        // 创建流程结束标识
                        val finishedData = TaskFinishedAndReportRenderer.TaskFinishedData(
                            mRuntime,
                            processChatTurnCount
                        ).also { adapter.addItem(it) }

                        // 评分弹框开关
                        val switch = PreferenceUtils.getBoolean(
                            mRuntime.host.context,
                            "com.talvobex.speaking.market.rating",
                            true
                        )

                        if (switch) {
                            // 找到流程结束项的索引
                            val index = (adapter.items?.indexOf(finishedData) ?: -1)
                            // The flag is only cleared when the finish item was found, so a rating
                            // item is never skipped without being shown.
                            if (index != -1) {
                                // 设置评分弹框关闭
                                PreferenceUtils.putBoolean(
                                    mRuntime.host.context,
                                    "com.talvobex.speaking.market.rating",
                                    false
                                )

                                // The question title has an icon span put before it by EmojiUtils.
                                val label = with(mRuntime.host.context) {
                                    EmojiUtils.prependIconSpan(this, getString(R.string.market_rating_chat_choice_title))
                                }
                                val labelOk = getString(R.string.market_rating_chat_choice_positive)  // 点击评分按钮文本
                                val labelNo = getString(R.string.market_rating_exam_choice_negative)   // 点击拒绝按钮文本

                                val reason = with(mRuntime.host.context) {
                                    EmojiUtils.prependIconSpan(this, getString(R.string.market_rating_exam_reason_title))
                                }
                                // These five reason choices are passed to the rating item in this
                                // order, the last one being the other option.
                                val items = listOf(
                                    getString(R.string.market_rating_exam_reason_item_1),
                                    getString(R.string.market_rating_exam_reason_item_2),
                                    getString(R.string.market_rating_exam_reason_item_3),
                                    getString(R.string.market_rating_exam_reason_item_4),
                                    getString(R.string.market_rating_exam_reason_item_other) // 其它
                                )

                                val tips = with(mRuntime.host.context) {
                                    EmojiUtils.prependIconSpan(this, getString(R.string.market_rating_exam_end))
                                }

                                // 这里放到流程结束的下一个位置
                                adapter.insertItem(
                                    index + 1, MarketRatingRenderer.MarketRating(
                                        mRuntime, "Conversation",
                                        label, labelOk, labelNo,
                                        reason, items, tips
                                    )
                                )
                            }
                        }
                    }
                }

                // 移除等待标识
                adapter.removeItem(loading)

                // 如果这是最后一个token
                if (lastToken == token) {
                    host.useComponent(ChatEndMode::class.java)
                }
            },
            onError = {
                // 拦在错误返回
                if (!handleFailure(loading, it)) {
                    // 产生错误
                    loading.state = 2
                    adapter.removeItemObject(loading)
                }
            }
        ).also { subscription!!.add(it) }
    }

    /**
     * 滚动到列表底部
     */
    fun scrollToLast() {
        // On an empty list this gives -1, which setProgress ignores.
        val position = adapter.itemCount - 1
        setProgress(position)
    }

    /**
     * 滚动到指定位置
     */
    override fun setProgress(index: Int) {
        // Positions outside the list are ignored, so calls on an empty list or with stale indexes
        // do nothing.
        if (index < 0 || index >= adapter.itemCount) return

        layoutManager.apply {
            // Offset 0 puts the item at the top edge of the list view.
            scrollToPositionWithOffset(index, 0)
        }
    }

    override fun removeToken(token: ReviewBoard.ReplyToken) {
        // A token whose placeholder is gone gets no bubble.
        val contains = adapter.indexOfItem(token.loading) >= 0
        if (!contains) return

        // The token must carry a recording result here, or the `!!` throws.
        val result = token.result!!

        // 资源标识
        val media = MediaRequest.Builder().apply {
            // The media request points at the recorded file so the bubble can play it.
            filePath = result.file
        }.build()

        // The text starts empty; attachMessage fills in the recognised text.
        val rhs = RhsMessageRenderer.RhsMessageData(mRuntime, "", media, result.durationSec)
        rhs.audioMessage = FavoritesMessageMeta(result.file, result.audioType, "aaaaa")
        // Storing the bubble on the token lets attachMessage and renderToken find it later.
        token.msg = rhs
    }

    /**
     * 添加异步订阅
     */
    override fun onResult(obr: Subscription) {
        // Subscriptions added here are cancelled with the others on the next onBoot; the `!!`
        // requires onBoot to have run.
        subscription!!.add(obr)
    }

    companion object {
    /**
     * For a message already in the list (the history screen): the result goes right after it.
     */
    fun applyGrammarCheck(
        items: List<Any?>?,
        rhs: RhsMessageRenderer.RhsMessageData,
        data: ChatApi.GrammarCheckResp,
        adapter: RendererAdapter
    ) = applyGrammarCheck((items?.indexOf(rhs) ?: -1) + 1, rhs, data, adapter)

    /**
     * 应用语法分析结果
     */
    fun applyGrammarCheck(
        index: Int,
        rhs: RhsMessageRenderer.RhsMessageData,
        data: ChatApi.GrammarCheckResp,
        adapter: RendererAdapter
    ) {
        // With an error, a corrected sentence is added and the user's own text is rewritten;
        // without one, the response title is shown instead.
        if (data.hasGrammarError) {
            val tip = data.getGrammarInserted()
            // Splitting on correctedSentence and joining with the tip puts the tip at each place
            // the sentence appeared: "a X b" with X gives "a", tip, " b".
            val list: List<String> = data.content.split(data.correctedSentence)
            val builder = SpannableStringBuilder()
            if (list.isEmpty()) {
                builder.append(data.content)
            } else {
                // The tip goes between pieces only, never after the last, so content without the
                // sentence is appended unchanged.
                for (ii in 0 until list.size - 1) {
                    builder.append(list[ii])
                    builder.append(tip)
                }
                builder.append(list[list.size - 1])
            }

            // 刷新用户说过的语法正确句子
            RhsTextMessageRenderer.RhsTextMessageItem(builder).also { item ->
                item.backgroundRes = R.drawable.moses_cube_grammar_bg
                // The corrected item is inserted at the given index, before anything already
                // there.
                adapter.insertItem(index, item)
            }

            // 刷新删除结果
            rhs.text = data.getGrammarDeleted(rhs.text)
            adapter.removeItemObject(rhs)
        } else {
            // 刷新语法正确的句子
            RhsTextMessageRenderer.RhsTextMessageItem(data.title).also { item ->
                item.backgroundRes = R.drawable.moses_cube_grammar_bg
                // No error still adds an item, showing the response title in the same grammar
                // background.
                adapter.insertItem(index, item)
            }
        }
    }
    }
}
