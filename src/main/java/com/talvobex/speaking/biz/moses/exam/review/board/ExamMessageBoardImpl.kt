/*
 * Runs a chat-style RecyclerView transcript for reviewing one exam question. It boots an
 * ExamRuntime through the loader, then renders either the plain question or a stored history
 * answer. For a recorded answer it chains server calls: send the message, then fetch a score,
 * check grammar for part-type-1 questions, and revise with speech synthesis. Each result is
 * inserted where its loading placeholder sits. All network work is added to one SubscriptionList;
 * renderBoot0 replaces that list on every boot and release() cancels it, so the render methods
 * only run after a boot has set it up. Loading items use state 1 while working and 2 on failure.
 * Snapshot flows add a logo row, cover the list, capture it, and then share or save the bitmap
 * file.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import app.tracking2.Tracker
import app.tracking2.FirebaseTracker
import app.tracking2.TrackerRegistry
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.holder.ValueHolder as AsyncValue
import com.talvobex.speaking.R
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.api.OssApiService
import com.talvobex.speaking.biz.bootstrap.LocaleManager as AppResources
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.api.TranslateSubscriber
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.event.QuestionProgressUpdateEvent
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.review.board.HowTodoRenderer.HowTodoItem
import com.talvobex.speaking.biz.moses.exam.review.board.LogoRenderer.LogoItem
import com.talvobex.speaking.biz.moses.exam.review.board.ScoreRenderer.ScoreItem
import com.talvobex.speaking.biz.moses.exam.review.control.ExamIdleMode
import com.talvobex.speaking.biz.moses.exam.review.control.ExamReviewController
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer.LhsMessageData as LhsMessageItem
import com.talvobex.speaking.biz.moses.msg.LhsTextMessageRenderer.LhsTextMessageItem
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer.RhsMessageData as RhsMessageItem
import com.talvobex.speaking.biz.moses.msg.RhsTextMessageRenderer.RhsTextMessageItem
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.talvobex.speaking.utils.SnapshotTask
import com.solvilix.base.android.BaseActivity
import com.solvilix.base.http.Model
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.bays4.Bays4Handler
import app.util.CoreHelper
import app.exam.task.FetchScoreOnSubscribe
import app.exam.task.GrammarCheckOnSubscribe
import app.exam.task.ReviseOnSubscribe
import app.media.MediaRequest as OssAudio
import app.garravel.PageMapper
import rx.Observable
import app.recycler.RendererAdapter
import app.recycler.RenderItem as RendererItem
import rx.internal.util.SubscriptionList
import rx.android.schedulers.AndroidSchedulers
import analytics.tasks.ObservableHelper
import rx.schedulers.Schedulers
import snapshot.BitmapFileOnSubscribe
import app.exam.ui.MarketRatingPrompt as ScoreAppendCallback

/**
 * The init block casts host to BaseActivity, so the host must be one. The loader supplies the
 * Observable<ExamRuntime> both for the first load (load) and for switching to another question
 * (restart).
 */
class ExamMessageBoardImpl(val host: ReviewModeHost<ExamRuntime>,
                           val binding: ActivityExamReviewBinding,
                           val runtimeLoader: ExamMessageBoard.Loader) : ExamMessageBoard {
    val adapter: RendererAdapter
    val layoutManager: LinearLayoutManager
    /**
     * Assigned only in renderBoot0's success callback. Every method that reads it before a boot
     * has succeeded throws UninitializedPropertyAccessException.
     */
    lateinit var mRuntime: ExamRuntime
    /**
     * Null until the first renderBoot0. The render methods dereference it with `!!`, so calling
     * them before a boot throws. Each boot swaps in a new list, so requests from an earlier
     * question are dropped with the old one.
     */
    var subscription: SubscriptionList? = null
    /**
     * Set by renderQuestion to the last row of the question block: the question audio, or the
     * HowTodo row when the question has a detail. showRetry and renderStandardAnswer0 insert
     * directly after this anchor.
     */
    var lastMessage: RendererItem? = null

    init {
        // The adapter is built with the host activity and attached together with a vertical,
        // non-reversed layout manager. scrollToPosition relies on that layout manager.
        adapter = RendererAdapter(host as BaseActivity)
        layoutManager = LinearLayoutManager(binding.msgContainer.context, LinearLayoutManager.VERTICAL, false)
        binding.msgContainer.layoutManager = layoutManager
        binding.msgContainer.adapter = adapter
    }

    fun scrollToPosition(position: Int) {
        // Out-of-range positions are ignored. For example, on an empty adapter callers pass
        // itemCount - 1 = -1 and nothing scrolls.
        if (position < 0 || position >= adapter.itemCount) {
            return
        }

        // 让目标 item 顶部对齐 RecyclerView 顶部
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Shows the text as a user bubble, then appends a loading row that fetches its English
     * translation. The lambda the loading row is built with reruns renderAnswer0 for the same
     * bubble.
     */
    override fun setChatId(message: String) {
        val question = RhsTextMessageItem(message)
        adapter.addItem(question)
        scrollToPosition(adapter.itemCount - 1)

        val loading = LhsLoadingRenderer.LoadingItem { renderAnswer0(it, question) }
        adapter.addItem(loading)
        renderAnswer0(loading, question)
    }

    override fun setBootReason(reason: BootReason) {
        // The runtime may be null before the first boot; the loader then receives a null page.
        val runtime = host.getRuntime()
        renderBoot0(reason, runtime?.page) { context, page ->
            runtimeLoader.load(context, page)
        }
    }

    /**
     * Token lifecycle: getToken appends token.loading. showLoading fills token.msg from
     * token.result. showText puts the record in the loading row's slot and starts the answer
     * pipeline. showResult drops both rows.
     */
    override fun getToken(): ExamMessageBoard.Token {
        val token = ExamMessageBoard.Token()
        adapter.addItem(token.loading)
        scrollToPosition(adapter.itemCount - 1)
        return token
    }

    override fun showText(token: ExamMessageBoard.Token, text: String) {
        // The position is read before removal so the record can take the loading item's slot. If
        // `showResult` already removed the loading item, nothing happens.
        val pos = adapter.indexOfItem(token.loading)
        if (pos < 0) {
            return
        }
        adapter.removeItem(token.loading)

        // If `showLoading` never set `msg`, the loading item is still removed and nothing
        // replaces it.
        val record = token.msg ?: return
        record.text = text
        adapter.insertItem(pos, record)

        // A new loading row is appended after the record. It shows the progress of the send,
        // score, grammar and revise chain started by renderUserAnswer0.
        val loading = LhsLoadingRenderer.LoadingItem(RecordTextCallback(this, token, record, text))
        adapter.addItem(loading)
        renderUserAnswer0(token, loading, record, text)

        val runtime = host.getRuntime()
        val event = Tracker.current().createEvent("Moses_SendMessage")
        synchronized(event) {
            event.put("length", record.durationSec)
        }
        // Requires a runtime on the host with question.topic.part set; any of them missing throws
        // a NullPointerException.
        val title = runtime!!.question.topic!!.part!!.title
        synchronized(event) {
            event.put("test_type", title)
        }
        val titleCn = runtime.question!!.topic!!.titleCn
        synchronized(event) {
            event.put("topic_name", titleCn)
        }
        val questionId = runtime.question.id
        synchronized(event) {
            event.put("question_id", questionId)
        }
        event.d()
        // A second event with the same name goes to the registered FirebaseTracker without any of
        // the properties above.
        TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("Moses_SendMessage").d()
    }

    override fun showLoading(token: ExamMessageBoard.Token) {
        // Skips tokens whose loading item is no longer in the list, for example after
        // `showResult`.
        if (adapter.indexOfItem(token.loading) < 0) {
            return
        }

        // The record is only stored on the token here, not added to the adapter. It starts with
        // empty text and the local file's duration. token.result must be set, or `!!` throws.
        val rt = mRuntime
        val builder = OssAudio.Builder()
        builder.filePath = token.result!!.file
        val media = builder.build()
        token.msg = RhsMessageItem(rt, "", media, token.result!!.durationSec)
    }

    override fun showResult(token: ExamMessageBoard.Token) {
        // Removes the loading row and the pending record, if any, so a later showText or
        // showLoading for this token returns early.
        adapter.removeItem(token.loading)
        val record = token.msg
        if (record != null) {
            adapter.removeItem(record)
        }
    }

    override fun clearContent() {
        // Reboots on the same question and page through restart0. That clears the transcript and
        // renders the bare question again.
        val question = mRuntime.question
        restart0(question, mRuntime.page)
    }

    override fun showScore() {
        // The wait message stays up while snapshot runs. On a null bitmap the host is told the
        // runtime is ready, which is the only step here that ends the wait state, and a failure
        // toast is shown.
        host.showMessage(AppResources.getString(R.string.please_wait_2))
        snapshot { bitmap ->
            if (bitmap == null) {
                host.onRuntimeReady()
                mRuntime.host.showToast(AppResources.getString(R.string.generate_card_failed))
                return@snapshot
            }

            // The bitmap is written to a file on the IO scheduler. ShareObserver receives the
            // result on the main thread.
            Observable.create(BitmapFileOnSubscribe(host.context, bitmap))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareObserver(this))
        }
    }

    override fun showRetry() {
        val loading = LhsLoadingRenderer.LoadingItem { renderStandardAnswer0(it) }
        // Only the top bound is set, from the error-height dimension; the other three bounds stay
        // 0.
        loading.setBounds(0, CoreHelper.getDimensionPixelSize2(R.dimen.moses_ielts_moses_error_height), 0, 0)
        // Needs renderQuestion to have run, otherwise lastMessage is null and `!!` throws.
        val anchor = lastMessage!!
        // `indexOf` gives -1 when the anchor is missing or `items` is null. After the
        // increment the item then goes to index 0. With the anchor at index 0, the item goes to
        // index 1, right after it.
        var anchorIndex = adapter.items?.indexOf(anchor) ?: -1
        anchorIndex++
        adapter.insertItem(anchorIndex, loading)
        renderStandardAnswer0(loading)
    }

    override fun hideLoading() {
        // Same capture flow as showScore, but with the saving message and failure toast.
        // SaveImageFunction runs on the IO thread after the file is written, and SaveObserver
        // receives the outcome on the main thread.
        host.showMessage(AppResources.getString(R.string.saving_2))
        snapshot { bitmap ->
            if (bitmap == null) {
                host.onRuntimeReady()
                mRuntime.host.showToast(AppResources.getString(R.string.save_card_failed))
                return@snapshot
            }

            Observable.create(BitmapFileOnSubscribe(host.context, bitmap))
                    .map(SaveImageFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SaveObserver(this))
        }
    }

    override fun scrollToBottom() {
        // Moves to the question after the current one. The list is first replaced by one loading
        // row whose lambda retries with renderNext0.
        val rt = mRuntime
        val list = mutableListOf<RendererItem>(LhsLoadingRenderer.LoadingItem { renderNext0(it) })
        adapter.setItems(list)

        val page = rt.page!!
        val count = page.objects.size
        var i = 0
        // Example with page ids [a, b, c]. If the current question is b, the loop matches at i = 1
        // and restarts on c. If it is c, i = 2 and 3 < 3 fails, so it breaks. If it is not found,
        // i reaches count. Both of those cases fall through to fetching the next page.
        while (i < count) {
            // i only advances on a mismatch. A match either returns or breaks, so the loop cannot
            // spin.
            if (page.objects[i].id != rt.question.id) {
                i++
                continue
            }
            if (i + 1 < page.objects.size) {
                restart0(page.objects[i + 1], page)
                return
            }
            break
        }
        renderNext0(list[0] as LhsLoadingRenderer.LoadingItem)
    }

    fun grammarCheck0(loading: LhsLoadingRenderer.LoadingItem, record: RhsMessageItem, cookie: ExamApi.AnswerCookie) {
        // State 1 marks the row as busy before the request, so a retry after a failure redraws it
        // as loading again.
        loading.state = 1
        adapter.updateItem(loading)

        val subs = subscription!!
        val client = ExamApiClient.getInstance(mRuntime.host.context)
        val chatUuid = mRuntime.chatUuid
        val observable = Observable.create(GrammarCheckOnSubscribe(client, cookie, chatUuid, mRuntime))
        subs.add(ObservableHelper.subscribe(observable, mRuntime.host.context,
                { grammar: ExamApi.GrammarCheckResult ->
                    val pos = adapter.indexOfItem(loading)
                    if (pos < 0) {
                        return@subscribe
                    }
                    renderGrammarResult(pos, record, grammar)
                    adapter.removeItem(loading)
                },
                { e: Throwable ->
                    if (handleError(loading, e)) {
                        return@subscribe
                    }
                    loading.state = 2
                    adapter.updateItem(loading)
                }))
    }

    fun renderAnswer0(loading: LhsLoadingRenderer.LoadingItem,
                      question: RhsTextMessageItem) {
        loading.state = 1
        adapter.updateItem(loading)

        // Translation target is "en", scoped to the runtime's chat uuid.
        val body = ChatApi.TranslateBody(mRuntime.chatUuid, question.text.toString(), "en")
        val subs = subscription!!
        ChatApiService.getInstance(mRuntime.host.context)
        val observable = Observable.create(TranslateSubscriber(mRuntime, body))
        subs.add(ObservableHelper.subscribe(observable, mRuntime.host.context,
                { it: ChatApi.TranslateResp ->
                    val pos = adapter.indexOfItem(loading)
                    if (!adapter.removeItem(loading)) {
                        return@subscribe
                    }

                    val drawable = ContextCompat.getDrawable(mRuntime.host.context, R.drawable.fed_ielts_moses_local_hint)
                    val size = CoreHelper.getDimensionPixelSize2(R.dimen.moses_loading_hint_icon_size)
                    val builder = SpannableStringBuilder()
                    // A single space carries the ImageSpan, so the icon stands in for one
                    // character in front of the translated text.
                    val icon = SpannableString(" ")
                    drawable!!.setBounds(0, 0, size, size)
                    // ImageSpan.ALIGN_CENTER exists only from API 29; older devices fall back to
                    // baseline alignment.
                    val align = if (Build.VERSION.SDK_INT >= 29) ImageSpan.ALIGN_CENTER else ImageSpan.ALIGN_BASELINE
                    icon.setSpan(ImageSpan(drawable, align), 0, icon.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val content = it.content
                    builder.append(icon)
                    builder.append(SpannableString(content))
                    val translateMsg = LhsTextMessageItem(builder)
                    translateMsg.backgroundRes = R.drawable.fed_moses_lhs2
                    adapter.insertItem(pos, translateMsg)
                },
                { e: Throwable ->
                    if (handleError(loading, e)) {
                        return@subscribe
                    }
                    loading.state = 2
                    adapter.updateItem(loading)
                }))
    }

    fun renderBoot0(
            reason: BootReason,
            page: Page<ExamApi.Question>?,
            creator: (Context, Page<ExamApi.Question>?) -> Observable<ExamRuntime>) {
        val context = host.context
        // Cancels every request of the previous boot before starting a new one. Late callbacks
        // from the old question therefore cannot insert into the new transcript.
        subscription?.unsubscribe()

        // The single loading row replaces all content. Its lambda reruns this boot with the same
        // reason, page and creator.
        val loading = LhsLoadingRenderer.LoadingItem { renderBoot0(reason, page, creator) }
        adapter.setItems(listOf(loading))
        val subs = SubscriptionList()
        subscription = subs
        subs.add(ObservableHelper.subscribe(creator(context, page), context,
                { it: ExamRuntime ->
                    mRuntime = it
                    host.setRuntime(it)

                    // A HISTORY runtime reached through HISTORY_RELEARN (restart0) skips the
                    // stored answer. It shows the bare question and enters idle mode like a new
                    // question.
                    if (reason != BootReason.HISTORY_RELEARN && mRuntime.mode == ExamRuntime.Mode.HISTORY) {
                        val event = Tracker.current().createEvent("Moses_IELTSPracticeHistoryDetailEnter")
                        val title = mRuntime.question.topic!!.part!!.title
                        synchronized(event) {
                            event.put("test_type", title)
                        }
                        val titleCn = mRuntime.question!!.topic!!.titleCn
                        synchronized(event) {
                            event.put("topic_name", titleCn)
                        }
                        val questionId = mRuntime.question.id
                        synchronized(event) {
                            event.put("question_id", questionId)
                        }
                        event.d()

                        renderQuestion()
                        // The stored answer gets an audio player only when it has an audio URL.
                        // Its duration is divided by 1000 here, while the revised answer's
                        // duration further down is passed unchanged.
                        val record = if (!TextUtils.isEmpty(mRuntime.history.contentAudioUrl)) {
                            val runtime = mRuntime
                            val content = runtime.history.content
                            val builder = OssAudio.Builder()
                            builder.extraUrls.add(mRuntime.history.contentAudioUrl)
                            val media = builder.build()
                            RhsMessageItem(runtime, content, media, mRuntime.history.contentAudioDuration / 1000)
                        } else {
                            val runtime = mRuntime
                            RhsMessageItem(runtime, runtime.history.content, null, 0L)
                        }
                        adapter.addItem(record)

                        val details = mRuntime.history.details
                        if (details != null) {
                            if (details.scoreResult != null) {
                                // A stored score is shown directly in state 2, the same state
                                // renderScore0 sets after a successful fetch, so no request is
                                // made.
                                val score = ScoreItem(ScoreDialogListener(this))
                                score.score = mRuntime.history.details.scoreResult
                                score.state = 2
                                adapter.addItem(score)
                            }

                            if (mRuntime.history.details.grammarCheckedResult != null) {
                                // Using itemCount appends the grammar result at the end. Passing
                                // the record lets renderGrammarResult rewrite the record's text
                                // when errors were found.
                                val pos = adapter.itemCount
                                renderGrammarResult(pos, record, mRuntime.history.details.grammarCheckedResult)
                            }

                            if (mRuntime.history.details.revisedResult != null) {
                                adapter.addItem(LhsTextMessageItem(mRuntime.history.details.revisedResult.title))

                                if (!TextUtils.isEmpty(mRuntime.history.details.revisedResult.contentAudioUrl)) {
                                    val runtime = mRuntime
                                    val content = runtime.history.details.revisedResult.content
                                    val builder = OssAudio.Builder()
                                    builder.extraUrls.add(mRuntime.history.details.revisedResult.contentAudioUrl)
                                    val media = builder.build()
                                    val revised = LhsMessageItem(runtime, content, media,
                                            mRuntime.history.details.revisedResult.contentAudioDuration)
                                    revised.toTextStatus = 2
                                    adapter.addItem(revised)
                                } else {
                                    val runtime = mRuntime
                                    val content = runtime.history.details.revisedResult.content
                                    val revised = LhsMessageItem(runtime, content, null, 0L)
                                    revised.toTextStatus = 2
                                    revised.mLazyMedia = { }
                                    adapter.addItem(revised)
                                }
                            }
                        }
                        // Replayed history ends in the review controller; a fresh question ends in
                        // idle mode below.
                        host.useComponent(ExamReviewController::class.java)
                        return@subscribe
                    }

                    renderQuestion()
                    host.useComponent(ExamIdleMode::class.java)
                },
                { e: Throwable ->
                    if (!handleError(loading, e)) {
                        loading.state = 2
                        adapter.updateItem(loading)
                    }
                }))
    }

    fun renderGrammarResult(pos: Int,
                            record: RhsMessageItem?,
                            grammar: ExamApi.GrammarCheckResult) {
        if (grammar.hasGrammarError) {
            val inserted = grammar.grammarInserted
            val origins = grammar.content.split(grammar.correctedSentence)
            val ssb = SpannableStringBuilder()
            if (origins.isEmpty()) {
                ssb.append(grammar.content)
            } else {
                var i = 0
                while (i < origins.size - 1) {
                    ssb.append(origins[i])
                    ssb.append(inserted)
                    i++
                }
                ssb.append(origins[origins.size - 1])
            }
            val ss = RhsTextMessageItem(ssb)
            ss.backgroundRes = R.drawable.fed_moses_rhs5
            adapter.insertItem(pos, ss)

            if (record != null) {
                val origin = grammar.getGrammarDeleted(record.text)
                record.text = origin
                adapter.updateItem(record)
            }
        } else {
            // Without errors, only the result title is shown, in the same bubble style.
            val ss = RhsTextMessageItem(grammar.title)
            ss.backgroundRes = R.drawable.fed_moses_rhs5
            adapter.insertItem(pos, ss)
        }
    }

    override fun release() {
        // Cancels the current boot's requests. The list is not cleared, so the render methods that
        // run afterwards still add to it.
        subscription?.unsubscribe()
    }

    fun renderNext0(loading: LhsLoadingRenderer.LoadingItem) {
        val rt = mRuntime
        loading.state = 1
        adapter.updateItem(loading)

        val subs = subscription!!
        val client = ExamApiClient.getInstance(host.context)
        val topicId = rt.question.topic!!.id
        // Requests the following page in pages of 20. For example, a current page 3 asks for page
        // 4. PageMapper(client, 2) is flat-mapped over the raw response before it reaches the
        // callbacks.
        val nextPage = rt.page!!.page + 1
        val nextFetch = client.api.listQuestions(topicId, nextPage, 20)
                .flatMap { PageMapper(client, 2).call(it) as Observable<Page<ExamApi.Question>> }

        subs.add(ObservableHelper.subscribe(nextFetch, host.context,
                { page ->
                    if (page.objects.isNotEmpty()) {
                        restart0(page.objects[0], page)
                    } else {
                        loading.state = 2
                        adapter.updateItem(loading)
                    }
                },
                { e: Throwable ->
                    if (handleError(loading, e)) {
                        return@subscribe
                    }
                    loading.state = 2
                    adapter.updateItem(loading)
                }))
    }

    fun renderScore0(scoreItem: ScoreItem,
                     cookie: ExamApi.AnswerCookie,
                     scoreAsync: AsyncValue<ExamApi.Score>) {
        // Score rows use state 1 while loading, 2 on success and 3 on failure. Failures skip
        // handleError, so a 428 here does not open the purchase screen.
        scoreItem.state = 1
        adapter.updateItem(scoreItem)

        val subs = subscription!!
        val client = ExamApiClient.getInstance(mRuntime.host.context)
        val chatUuid = mRuntime.chatUuid
        val observable = Observable.create(FetchScoreOnSubscribe(client, cookie, chatUuid, mRuntime))
        subs.add(ObservableHelper.subscribe(observable, mRuntime.host.context,
                { score: ExamApi.Score ->
                    scoreItem.score = score
                    scoreItem.state = 2
                    adapter.updateItem(scoreItem)
                    // The value is stored before the listener is notified. renderReviseResult
                    // checks the value right after registering its listener, so the score is
                    // appended once whichever of the two finishes first.
                    scoreAsync.value = score
                    scoreAsync.listener?.onValueChanged(score)
                },
                {
                    scoreItem.state = 3
                    adapter.updateItem(scoreItem)
                }))
    }

    fun renderStandardAnswer0(loading: LhsLoadingRenderer.LoadingItem) {
        loading.state = 1
        adapter.updateItem(loading)

        val subs = subscription!!
        val client = ExamApiClient.getInstance(mRuntime.host.context)
        val observable = client.api.getStandardAnswers(mRuntime.question.id)
        subs.add(ObservableHelper.subscribe(observable, mRuntime.host.context,
                { page: Page<ExamApi.StandardAnswer> ->
                    if (!adapter.removeItem(loading)) {
                        return@subscribe
                    }

                    val data = ArrayList<RendererItem>()
                    data.add(LhsTextMessageItem(AppResources.getString(R.string.moses_ielts_standard_answer_why)))
                    val count = page.objects.size
                    for (index in 0 until count) {
                        val answer = page.objects[index]
                        val rt = mRuntime
                        val builder = OssAudio.Builder()
                        // Only the first audio URL of each answer is used; an answer with no audio
                        // URLs throws.
                        builder.extraUrls.add(answer.audioUrls[0].audioUrl)
                        val media = builder.build()
                        val item = LhsMessageItem(rt, answer.content, media, answer.audioUrls[0].audioDuration)
                        item.startPlayback()
                        data.add(item)
                    }

                    val anchor = lastMessage!!
                    // Same placement rule as showRetry: right after lastMessage, or at index 0
                    // when the anchor is missing.
                    var anchorPos = adapter.items?.indexOf(anchor) ?: -1
                    anchorPos++
                    adapter.insertItems(anchorPos, data)
                },
                { e: Throwable ->
                    if (handleError(loading, e)) {
                        return@subscribe
                    }
                    loading.state = 2
                    adapter.updateItem(loading)
                }))
    }

    fun renderUserAnswer0(token: ExamMessageBoard.Token,
                          loading: LhsLoadingRenderer.LoadingItem,
                          record: RhsMessageItem,
                          text: String) {
        loading.state = 1
        adapter.updateItem(loading)

        val subs = subscription!!
        val client = ExamApiClient.getInstance(mRuntime.host.context)
        val examId = mRuntime.question.topic!!.part!!.exam!!.id
        val questionId = mRuntime.question.id
        val chatUuid = mRuntime.chatUuid
        val duration = record.durationSec

        // The request body is serialized to JSON and passed through Bays4Handler.handle. The
        // response's data field goes through Bays4Handler.convert before it is parsed as an
        // AnswerCookie.
        val map = HashMap<String, Any?>()
        map["exam_id"] = examId
        map["question_id"] = questionId
        map["chat_uuid"] = chatUuid
        map["content"] = text
        map["role"] = "user"
        map["audio_duration"] = duration
        val json = Model.toJson(map)
        val data = ExamApi.EncryptData()
        data.data = Bays4Handler.handle(json)
        val cookieRequestObs = client.api.sendChatMessage(data).map { Model.fromJson(Bays4Handler.convert(it.data), ExamApi.AnswerCookie::class.java) }

        subs.add(ObservableHelper.subscribe(cookieRequestObs, mRuntime.host.context,
                { cookie: ExamApi.AnswerCookie ->
                    val pos = adapter.indexOfItem(loading)
                    if (pos < 0) {
                        return@subscribe
                    }

                    // 1、上传录音
                    submitLearningLog(mRuntime.chatUuid, token.result!!.file, token.result!!.audioType, UserAnswerLogFunction(this, token))

                    // 2、评分
                    val scoreAsync = AsyncValue<ExamApi.Score>()
                    val score = ScoreItem(ScoreResultListener(this, cookie, scoreAsync))
                    // The score row goes into the loading row's slot, while the grammar and revise
                    // rows are appended to the end. Once the loading row is removed, the order is
                    // record, score, optional grammar, revise.
                    adapter.insertItem(pos, score)
                    renderScore0(score, cookie, scoreAsync)

                    // Grammar checking runs only for questions whose partType is 1.
                    if (mRuntime.question.partType == 1) {
                        // 3、语法检查
                        val grammarChecker = LhsLoadingRenderer.LoadingItem(RecordCookieCallback(this, record, cookie))
                        adapter.addItem(grammarChecker)
                        grammarCheck0(grammarChecker, record, cookie)
                    }

                    // 4、润色
                    val revising = LhsLoadingRenderer.LoadingItem(ScoreLoadedCallback(this, cookie, scoreAsync))
                    adapter.addItem(revising)
                    revise0(revising, cookie, scoreAsync)

                    adapter.removeItem(loading)
                },
                { e: Throwable ->
                    if (handleError(loading, e)) {
                        return@subscribe
                    }
                    loading.state = 2
                    adapter.updateItem(loading)
                }))
    }

    fun renderQuestion() {
        // Replaces the whole transcript with the question block. The question must have at least
        // one audio URL, because audioUrls[0] is read.
        val rt = mRuntime
        val builder = OssAudio.Builder()
        builder.extraUrls.add(mRuntime.question.audioUrls[0].audioUrl)
        val media = builder.build()
        val content = LhsMessageItem(rt, rt.question.content, media,
                mRuntime.question.audioUrls[0].audioDuration)
        content.startPlayback()

        val data = mutableListOf<RendererItem>(content)
        if (!TextUtils.isEmpty(mRuntime.question.detail)) {
            data.add(HowTodoItem(mRuntime))
        }
        // lastMessage is set before setItems, so it always points at a row of the new list.
        lastMessage = data.lastOrNull()

        adapter.setItems(data)
    }

    fun restart0(question: ExamApi.Question,
                 page: Page<ExamApi.Question>?) {
        // The next question is given the current topic, because the boot and tracking code read
        // question.topic with `!!`.
        question.topic = mRuntime.question.topic
        // HISTORY_RELEARN makes renderBoot0 show the bare question even if the loaded runtime is
        // in history mode.
        renderBoot0(BootReason.HISTORY_RELEARN, page) { context, pagerData ->
            runtimeLoader.restart(context, question, pagerData)
        }
    }

    fun revise0(loading: LhsLoadingRenderer.LoadingItem,
                cookie: ExamApi.AnswerCookie,
                scoreAsync: AsyncValue<ExamApi.Score>) {
        loading.state = 1
        adapter.updateItem(loading)

        val subs = subscription!!
        val client = ExamApiClient.getInstance(mRuntime.host.context)
        val chatUuid = mRuntime.chatUuid
        val observable = Observable.create(ReviseOnSubscribe(client, cookie, chatUuid, mRuntime))
        subs.add(ObservableHelper.subscribe(observable, mRuntime.host.context,
                { result: ExamApi.ReviseResult ->
                    renderReviseResult(loading, result, scoreAsync)
                    val rt = mRuntime
                    CoreHelper.post(QuestionProgressUpdateEvent(rt.mode, rt.question))
                    host.useComponent(ExamReviewController::class.java)
                },
                { e: Throwable ->
                    if (handleError(loading, e)) {
                        return@subscribe
                    }
                    loading.state = 2
                    adapter.updateItem(loading)
                }))
    }

    fun renderReviseResult(loading: LhsLoadingRenderer.LoadingItem,
                           result: ExamApi.ReviseResult,
                           scoreAsync: AsyncValue<ExamApi.Score>) {
        // The row stays busy during synthesis. Its listener becomes ReviseResultCallback,
        // replacing the ScoreLoadedCallback it was created with.
        loading.state = 1
        loading.listener = ReviseResultCallback(this, result, scoreAsync)
        adapter.updateItem(loading)

        val ttsEngine = mRuntime.ttsEngine
        val rt = mRuntime
        // Synthesizes contentV2 with the runtime's engine. onSuccess supplies the text to show,
        // the local audio path, its duration and its format.
        ttsEngine.synthesize(rt, "com.talvobex.speaking.exam", result.contentV2,
                onSuccess = { content: String, audio: String, duration: Long, audioType: String ->
                    val pos = adapter.indexOfItem(loading)
                    if (pos < 0) {
                        return@synthesize
                    }
                    val data = ArrayList<RendererItem>()
                    data.add(LhsTextMessageItem(result.title))

                    val builder = OssAudio.Builder()
                    builder.filePath = audio
                    val media = builder.build()
                    val revised = LhsMessageItem(mRuntime, content, media, duration)
                    revised.startPlayback()
                    data.add(revised)
                    adapter.insertItems(pos, data)

                    // 分数到达后追加到润色内容之后
                    val last = data.lastOrNull() as RendererItem
                    val scoreCallback = ScoreAppendCallback(this, last)
                    scoreAsync.listener = scoreCallback
                    val score = scoreAsync.value
                    if (score != null) {
                        scoreCallback.onValueChanged(score)
                    }

                    submitLearningLog(mRuntime.chatUuid, audio, audioType, ReviseLogFunction(this, duration))

                    adapter.removeItem(loading)
                    scrollToPosition(pos)
                },
                onFailure = {
                    loading.state = 2
                    adapter.updateItem(loading)
                })
    }

    fun snapshot(callback: (Bitmap?) -> Unit) {
        val logo = LogoItem()
        // The logo row is appended so it ends up at the bottom of the captured image. onShot
        // removes it again.
        adapter.addItem(logo)

        // 截图期间用遮罩挡住列表
        binding.lock.visibility = View.VISIBLE
        // After 1000 ms the list is scrolled to the top. SnapshotTask then starts 200 ms later,
        // giving the layout time to settle.
        binding.recContainer.postDelayed({
            val msgContainer = binding.msgContainer
            val onShot: (Bitmap?) -> Unit = { bitmap ->
                adapter.removeItem(logo)
                binding.lock.visibility = View.GONE
                callback(bitmap)
            }
            // Counted after the logo row was added, so the capture covers it too.
            val totalItemCount = msgContainer.adapter?.itemCount ?: 0
            val children: MutableList<Bitmap> = arrayListOf()

            val manager = msgContainer.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(0, 0)

            msgContainer.postDelayed(SnapshotTask(msgContainer, manager, children, totalItemCount, onShot), 200L)
        }, 1000L)
    }

    fun handleError(loading: LhsLoadingRenderer.LoadingItem?,
                    e: Throwable?): Boolean {
        // A true result means the loading row was handled: removed after a 428, or replaced by the
        // server's error text. False leaves the caller to mark the row failed.
        if (e is RespException) {
            // A 428 removes the row and opens the purchase flow for chat duration. It reports true
            // even if the row was already gone.
            if (e.httpCode == 428) {
                adapter.removeItem(loading)
                host.showPurchase(ReviewModeHost.PurchaseReason.CHAT_DURATION)
            } else {
                // A 400 or an error body without a message falls back to the caller's failed
                // state. For example, a 500 with message "x" puts an "x" text bubble in the row's
                // slot and returns true.
                if (e.httpCode == 400) {
                    return false
                }
                val errmsg = e.errorBody?.message
                if (TextUtils.isEmpty(errmsg)) {
                    return false
                }
                val pos = adapter.indexOfItem(loading)
                // If the row is no longer in the list, no error text is inserted and the caller
                // marks the row failed.
                if (!adapter.removeItem(loading)) {
                    return false
                }
                adapter.insertItem(pos, LhsTextMessageItem(errmsg!!))
            }
            return true
        }
        return false
    }

    /**
     * Upload failures are only logged; once uploaded, `callback` builds the learning log that is
     * posted for this chat.
     */
    fun submitLearningLog(chatUuid: Long,
                          path: String,
                          format: String,
                          callback: (OssApi.OssToken) -> ExamApi.LearningLog) {
        // The file is uploaded under the moses_media_audio key with the given format. The success
        // handler receives the chat id, this board and the log builder; the failure handler
        // receives only the path.
        OssApiService.getInstance(host.context)
                .uploadFile(path, "moses_media_audio", format,
                        SubmitLearningLogSuccess(chatUuid, this, callback),
                        SubmitLearningLogFailure(path))
    }
}
