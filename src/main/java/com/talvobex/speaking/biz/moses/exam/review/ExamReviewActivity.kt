/*
 * Opens an exam speaking-review screen for one of three launch modes. initData reads a mode id and
 * a JSON payload from the intent, wraps the parsed data in a matching loader and gives it to an
 * ExamMessageBoardImpl, then boots through ExamBootMode. Each loader combines user settings, a
 * chat id and signatures into an ExamRuntime. setRuntime takes that runtime and rebuilds the idle,
 * recording, check and review-controller modes around it. useComponent switches the single active
 * mode, and back presses, permission results and activity results go to that mode; onDestroy tears
 * everything down.
 */
package com.talvobex.speaking.biz.moses.exam.review

import android.content.Context
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoard
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoardImpl
import com.talvobex.speaking.biz.moses.exam.review.control.ExamBootMode
import com.talvobex.speaking.biz.moses.exam.review.control.ExamIdleMode
import com.talvobex.speaking.biz.moses.exam.review.control.ExamRecordingMode
import com.talvobex.speaking.biz.moses.exam.review.control.ExamReviewController
import com.talvobex.speaking.biz.moses.exam.review.control.ExamCheckMode
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.solvilix.base.http.Model
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.util3.AppUtils
import imagepool.CoverImageLoader
import chat.ChatMode
import rx.Observable
import rx.schedulers.Schedulers
import app.tracking2.FirebaseTracker
import app.tracking2.TrackerRegistry

/**
 * State is filled in a fixed order: messageBoard in initData, then runtime and modes in
 * setRuntime, while currentMode changes on every useComponent call.
 */
class ExamReviewActivity : BaseViewBindActivity<ActivityExamReviewBinding>(), ReviewModeHost<ExamRuntime> {

    companion object {

    }

    /**
     * Null until setRuntime first runs; onPause and onDestroy skip stopping audio and releasing
     * while it is null.
     */
    private var runtime: ExamRuntime? = null
    /**
     * Only one mode is active at a time, and useComponent exits it before picking the next one.
     */
    private var currentMode: ChatMode? = null
    /**
     * Rebuilt on every setRuntime so each mode holds the latest runtime; null before then, so only
     * ExamBootMode can be entered earlier.
     */
    private var modes: List<ChatMode>? = null

    /**
     * The three known modes share one shape: an empty or missing payload finishes the activity
     * without booting, and any other mode id throws through error().
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { finish() }
        // A missing "mode" extra falls back to NORMAL.
        when (intent.getIntExtra("mode", ExamRuntime.Mode.NORMAL.id)) {
            ExamRuntime.Mode.DAILY_IELTS.id -> {
                val payload = intent.getStringExtra("payload")
                if (TextUtils.isEmpty(payload)) {
                    finish()
                } else {
                    // The parsed question is kept by the loader; the board calls it later to build
                    // the runtime.
                    val question = Model.fromJson<ExamApi.Question>(
                        payload,
                        ExamApi.Question::class.java
                    )
                    // The board must be assigned before start, because ExamBootMode is built with
                    // messageBoard!!.
                    messageBoard = ExamMessageBoardImpl(
                        this,
                        binding,
                        DailyLeltsLoader(this, question)
                    )
                    start(BootReason.NORMAL)
                }
            }

            ExamRuntime.Mode.NORMAL.id -> {
                val payload = intent.getStringExtra("payload")
                if (TextUtils.isEmpty(payload)) {
                    finish()
                } else {
                    val question = Model.fromJson<ExamApi.Question>(
                        payload,
                        ExamApi.Question::class.java
                    )
                    messageBoard = ExamMessageBoardImpl(
                        this,
                        binding,
                        NormalLoader(this, question)
                    )
                    start(BootReason.NORMAL)
                }
            }

            ExamRuntime.Mode.HISTORY.id -> {
                val payload = intent.getStringExtra("payload")
                if (TextUtils.isEmpty(payload)) {
                    finish()
                } else {
                    // For HISTORY the payload is a LearningHistory, not a Question;
                    // HistoryLoader.load takes the partner, chat uuid and question from it.
                    val history = Model.fromJson<ExamApi.LearningHistory>(
                        payload,
                        ExamApi.LearningHistory::class.java
                    )
                    messageBoard = ExamMessageBoardImpl(
                        this,
                        binding,
                        HistoryLoader(this, history)
                    )
                    start(BootReason.NORMAL)
                }
            }

            else -> {
                error("unknown mode: ${intent.getIntExtra("mode", ExamRuntime.Mode.NORMAL.id)}")
            }
        }
        // finish() does not return, so this event also fires when an empty payload just closed a
        // NORMAL or DAILY_IELTS screen; only HISTORY skips it.
        if (intent.getIntExtra(
                "mode",
                ExamRuntime.Mode.NORMAL.id
            ) != ExamRuntime.Mode.HISTORY.id
        ) {
            TrackerRegistry
                .getTracker(FirebaseTracker::class.java)
                .createEvent("ChatOrIELTSPageEnter")
                .flush()
        }
    }

    /**
     * Boot always goes through ExamBootMode, which useComponent constructs directly, so it works
     * before any runtime or mode list exists.
     */
    fun start(reason: BootReason) {
        useComponent(ExamBootMode::class.java) {
            it.mReason = reason
        }
    }

    /**
     * A different runtime releases the previous one, while the same instance passed again is reset
     * instead; after that the header and title are redrawn and the modes are rebuilt.
     */
    override fun setRuntime(runtime: ExamRuntime) {
        if (runtime != this.runtime) {
            this.runtime?.release()
        } else {
            this.runtime?.reset()
        }

        val imageLoader = CoverImageLoader(runtime.glide)
        imageLoader.url(runtime.partner.imageUrl)
        imageLoader.imageView = binding.ivHeadAi
        imageLoader.load()
        binding.ivHeadAi.visibility = View.VISIBLE
        // Requires question, topic and part to be non-null; a null throws here, before
        // this.runtime is replaced or modes are rebuilt.
        binding.tvTitle.text =
            runtime.question!!.topic!!.part!!.title + " " + runtime.question!!.topic!!.getTitleCnWithoutEmoji()
        // Assigned before the modes are built because each one receives this.runtime!!.
        this.runtime = runtime
        modes?.forEach { it.onDestroy() }
        modes = listOf(
            ExamIdleMode(binding, this, this.runtime!!, messageBoard!!),
            ExamRecordingMode(binding, this, this.runtime!!, messageBoard!!),
            ExamCheckMode(binding, this, this.runtime!!, messageBoard!!),
            ExamReviewController(binding, this, this.runtime!!, messageBoard!!)
        )
    }

    override fun getRuntime(): ExamRuntime? {
        return runtime
    }

    /**
     * ExamBootMode is built fresh on every call, while other modes are found by exact class in the
     * modes list. block runs before enter(), so settings such as the boot reason are in place when
     * the mode starts.
     */
    override fun <T : ChatMode> useComponent(clazz: Class<T>, block: ((T) -> Unit)?) {
        currentMode?.exit()
        currentMode =
            if (clazz == ExamBootMode::class.java) {
                ExamBootMode(this, binding, messageBoard!!)
            } else {
                // Throws if setRuntime has not run yet; only the boot mode is reachable before
                // then.
                modes!!.firstOrNull { it::class.java == clazz }
            }
        // A class with no matching mode throws IllegalStateException after the old mode has
        // already exited.
        val mode = currentMode ?: error("unknown mode: $clazz")
        // This unchecked cast holds because the lookup above matched the class exactly.
        block?.invoke(mode as T)
        currentMode?.enter()
        // Dim and blur the camera area while the current mode asks for it
        val blur = currentMode!!.needsMask()
        findViewById<View>(R.id.cl_exam_camera_view).let {
            if (blur) {
                // The overlay is ARGB 0x90000000: alpha 0x90 = 144/255, about 56% black over the
                // camera area.
                it.foreground = mForeground
            } else {
                it.foreground = null
            }
            // The blur applies only on API 31 (S) and later; older devices get just the dim
            // overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                it.setRenderEffect(
                    if (blur)
                        mRenderEffect
                    else null
                )
            }
        }
    }

    /**
     * Opens the subscription web page with the purchase reason's code as enter_reason, plus the
     * default web view handler. It starts for a result, so the outcome comes back through
     * onActivityResult to whichever mode is active then.
     */
    override fun showPurchase(reason: ReviewModeHost.PurchaseReason) {
        val intent = Intent(this, SolvilixWebPageActivity::class.java)
        val url = "https://web.speaking.example/moses/vip/subscription?enter_reason=${reason.code}"
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(
                "url",
                if (url.contains("bay_is_oinwv=true")) url.replace("bay_is_oinwv=true", "bay_is_oinwv=false") else url
            )
        }
        intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            throw IllegalArgumentException("must specify url")
        }
        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw IllegalArgumentException("must specify handler")
        }
        // The night-mode extra is added only when the intent does not already carry one.
        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra("is_night_mode", t_2.j())
        }
        startActivityForResult(intent, 100)
    }

    /**
     * Compares the exact runtime class of the active mode, so a subclass does not match; it is
     * false when no mode is active.
     */
    override fun hasComponent(clazz: Class<out ChatMode>): Boolean {
        return currentMode?.javaClass == clazz
    }

    /**
     * Set once in initData from the chosen loader and released in onDestroy.
     */
    private var messageBoard: ExamMessageBoard? = null

    /**
     * Lazy, so the drawable is created the first time a masking mode is entered.
     */
    private val mForeground by lazy {
        ColorDrawable(0x90000000.toInt())
    }

    /**
     * Blur radius 30 in both x and y; CLAMP repeats edge pixels so the blurred border does not
     * fade to transparent.
     */
    private val mRenderEffect by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RenderEffect.createBlurEffect(30f, 30f, Shader.TileMode.CLAMP)
        } else {
            TODO("VERSION.SDK_INT < S")
        }
    }

    /**
     * Results are handled by the base class first, then passed only to the active mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentMode?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The active mode can consume the back press; otherwise the default handling finishes the
     * screen.
     */
    override fun onBackPressed() {
        if (currentMode?.onBackPressed() == true) return
        super.onBackPressed()
    }

    /**
     * Teardown order: exit the active mode, destroy every built mode, release the runtime, then
     * the board, and call super last.
     */
    override fun onDestroy() {
        currentMode?.exit()
        modes?.forEach { it.onDestroy() }
        runtime?.release()
        messageBoard?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Audio stops when the screen leaves the foreground; nothing here restarts it on resume.
        runtime?.let { it.audioPlayer.stop("ExamReviewActivity.onPause", false) }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded after super, so only the active mode sees permission results.
        currentMode?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * load rebuilds the stored chat using the history's own partner, chat uuid and real question,
     * fetching only settings and signatures. restart instead gets a new chat cookie for the given
     * question and uses the default partner, but the mode stays HISTORY and the history is still
     * attached.
     */
    class HistoryLoader(
        private val host: ReviewModeHost<ExamRuntime>,
        private val history: ExamApi.LearningHistory
    ) : ExamMessageBoard.Loader {
        override fun restart(
            context: Context,
            question: ExamApi.Question,
            page: Page<ExamApi.Question>?
        ): Observable<ExamRuntime> {
            // Creates the shared PartnersApi service on first use; later calls from any loader
            // reuse it.
            if (PartnersApiProvider.api == null) {
                PartnersApiProvider.api = AppUtils.createApiService(context, PartnersApi::class.java) as PartnersApi
            }
            // Settings are fetched first, then the cookie and signatures run in parallel on the io
            // scheduler. zip emits once both arrive, and an error in either fails the whole load.
            return PartnersApiProvider.getUserSetting()
                .flatMap { setting ->
                    val chatCookie = ExamApiClient.getInstance(context).getChatCookie(question.id)
                        .subscribeOn(Schedulers.io())
                    // The returned instance is discarded; only the call before the static
                    // getSignatures is kept.
                    ChatApiService.getInstance(context)
                    val signatures = ChatApiService.getSignatures()
                        .subscribeOn(Schedulers.io())
                    Observable.zip(chatCookie, signatures) { cookie: ExamApi.ChatCookie, sign: ChatApi.Signatures ->
                        ExamRuntime(
                            ExamRuntime.Mode.HISTORY,
                            host,
                            setting,
                            setting.defaultPartner,
                            SignatureHelper.buildSignatures(sign.key, sign.signature),
                            cookie.chatUuid,
                            question,
                            null,
                            history
                        )
                    }
                }
        }

        override fun load(
            context: Context,
            page: Page<ExamApi.Question>?
        ): Observable<ExamRuntime> {
            if (PartnersApiProvider.api == null) {
                PartnersApiProvider.api = AppUtils.createApiService(context, PartnersApi::class.java) as PartnersApi
            }
            val userSetting = PartnersApiProvider.getUserSetting()
                .subscribeOn(Schedulers.io())
            ChatApiService.getInstance(context)
            val signatures = ChatApiService.getSignatures()
                .subscribeOn(Schedulers.io())
            // Settings and signatures are fetched in parallel, since the chat uuid is already
            // stored in the history.
            return Observable.zip(userSetting, signatures) { setting: PartnersApi.UserSetting, sign: ChatApi.Signatures ->
                ExamRuntime(
                    ExamRuntime.Mode.HISTORY,
                    host,
                    setting,
                    history.partner,
                    SignatureHelper.buildSignatures(sign.key, sign.signature),
                    history.chatUuid,
                    history.realQuestion,
                    null,
                    history
                )
            }
        }
    }

    /**
     * Unlike the other loaders, this one also attaches a page of questions to the runtime. load
     * delegates to restart with the constructor's question; restart uses its own question
     * parameter, which shadows that field.
     */
    class NormalLoader(
        private val host: ReviewModeHost<ExamRuntime>,
        private val question: ExamApi.Question
    ) : ExamMessageBoard.Loader {
        override fun restart(
            context: Context,
            question: ExamApi.Question,
            page: Page<ExamApi.Question>?
        ): Observable<ExamRuntime> {
            if (PartnersApiProvider.api == null) {
                PartnersApiProvider.api = AppUtils.createApiService(context, PartnersApi::class.java) as PartnersApi
            }
            return PartnersApiProvider.getUserSetting()
                .flatMap { setting ->
                    val chatCookie = ExamApiClient.getInstance(context).getChatCookie(question.id)
                        .subscribeOn(Schedulers.io())
                    ChatApiService.getInstance(context)
                    val signatures = ChatApiService.getSignatures()
                        .subscribeOn(Schedulers.io())
                    // Fetch the question page when none was passed in
                    val questionPage: Observable<Page<ExamApi.Question>> = if (page == null) {
                        Observable.create(
                            PageSearchOnSubscribe(1, context, question.topic!!.id, question.id)
                        )
                    } else {
                        Observable.just(page)
                    }
                    // All three sources must emit before the runtime is built, and the page may be
                    // the one passed in or a freshly searched one.
                    Observable.zip(
                        chatCookie,
                        signatures,
                        questionPage
                    ) { cookie: ExamApi.ChatCookie, sign: ChatApi.Signatures, loadedPage: Page<ExamApi.Question> ->
                        ExamRuntime(
                            ExamRuntime.Mode.NORMAL,
                            host,
                            setting,
                            setting.defaultPartner,
                            SignatureHelper.buildSignatures(sign.key, sign.signature),
                            cookie.chatUuid,
                            question,
                            loadedPage,
                            null
                        )
                    }
                }
        }

        override fun load(
            context: Context,
            page: Page<ExamApi.Question>?
        ): Observable<ExamRuntime> {
            return restart(context, question, page)
        }
    }

    /**
     * Follows the same flow as NormalLoader.restart but builds a DAILY_IELTS runtime with no
     * question page and no history.
     */
    class DailyLeltsLoader(
        private val host: ReviewModeHost<ExamRuntime>,
        private val question: ExamApi.Question
    ) : ExamMessageBoard.Loader {
        override fun restart(
            context: Context,
            question: ExamApi.Question,
            page: Page<ExamApi.Question>?
        ): Observable<ExamRuntime> {
            if (PartnersApiProvider.api == null) {
                PartnersApiProvider.api = AppUtils.createApiService(context, PartnersApi::class.java) as PartnersApi
            }
            return PartnersApiProvider.getUserSetting()
                .flatMap { setting ->
                    val chatCookie = ExamApiClient.getInstance(context).getChatCookie(question.id)
                        .subscribeOn(Schedulers.io())
                    ChatApiService.getInstance(context)
                    val signatures = ChatApiService.getSignatures()
                        .subscribeOn(Schedulers.io())
                    Observable.zip(chatCookie, signatures) { cookie: ExamApi.ChatCookie, sign: ChatApi.Signatures ->
                        ExamRuntime(
                            ExamRuntime.Mode.DAILY_IELTS,
                            host,
                            setting,
                            setting.defaultPartner,
                            SignatureHelper.buildSignatures(sign.key, sign.signature),
                            cookie.chatUuid,
                            question,
                            null,
                            null
                        )
                    }
                }
        }

        override fun load(
            context: Context,
            page: Page<ExamApi.Question>?
        ): Observable<ExamRuntime> {
            // Reuses restart with the question parsed from the intent, so a first load and a
            // restart take the same path.
            return restart(context, question, page)
        }
    }
}
