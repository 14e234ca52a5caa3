/*
 * Base for the chat review pages: it inflates the subclass's view binding by reflection, sets it
 * as the activity's content, and passes host calls such as messages, loading, toasts and finish on
 * to ChatReviewActivity. Only one ChatMode is active at a time. useComponent exits the old mode,
 * creates the new one through createMode, configures and enters it, then masks and blurs the
 * content view if the mode asks for it. A back press goes first to the mode and then to a finish
 * dialog. CoreHelper registration made at construction is undone in release(), which also tears
 * down the mode, runtime and board.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import chat.ChatFragmentHost
import chat.ChatMode
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.talvobex.speaking.biz.moses.chat.review.board.ChatMessageBoardImpl
import com.talvobex.speaking.biz.moses.chat.review.control.ChatPermissionMode
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.lib.runtime.ui.Renderable
import event.ReportClickEvent
import app.taskui.ConfirmDialog
import app.tracking2.Tracker
import app.util.CoreHelper
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

/**
 * VB must be the first type argument in the direct superclass declaration, because bindView casts
 * genericSuperclass to ParameterizedType. A subclass that inherits BasePage through another class
 * fails that cast.
 */
abstract class BasePage<VB : ViewBinding, Runtime : ChatFragmentHost>(
    @JvmField val activity: ChatReviewActivity
) : ReviewModeHost<Runtime>, PageLifecycle {
    val mBinding: VB
    /**
     * Null until the first useComponent call. hasComponent, handleBackPressed and permission
     * results all treat null as having no mode.
     */
    var currentMode: ChatMode? = null
    @JvmField
    var runtime: Runtime? = null
    /**
     * Supplies replyCount and hasReachedLimit to the finish dialog, and release() unsubscribes its
     * subscription.
     */
    var board: ChatMessageBoardImpl<Runtime>? = null
    /**
     * Built on the first back press that reaches the dialog and then reused. Its texts, image and
     * right-button listener are set again before each show.
     */
    var finishDialog: ConfirmDialog? = null

    /**
     * Property initializers below this block (blurEffect, mForeground) run after it, so nothing
     * here may reach useComponent.
     */
    init {
        mBinding = bindView()
        activity.setContentView(mBinding.root)
        // Registration is what delivers ReportClickEvent to onEventMainThread. release() undoes
        // it.
        CoreHelper.register(this)
    }

    // Inflates the binding class given as the first type argument of the subclass
    private fun bindView(): VB {
        val layoutInflater: LayoutInflater = activity.getLayoutInflater()
        val inflate = (this.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        // Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class with a
        // null parent and attachToParent false. For BasePage<FooBinding, X> this is
        // FooBinding.inflate(inflater, null, false).
        return inflate
            .getMethod(
                "inflate",
                *arrayOf<Class<*>>(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    java.lang.Boolean.TYPE
                )
            )
            .invoke(null, *arrayOf<Any?>(layoutInflater, null, false)) as VB
    }

    final override fun getRuntime(): Runtime? {
        return runtime
    }

    override fun getActivity(): Activity {
        return activity
    }

    override fun getContext(): Context {
        return activity
    }

    override fun showMessage(message: String) {
        activity.showMessage(message)
    }

    fun clearMessage() {
        activity.showMessage(null)
    }

    override fun showError(error: String?) {
        activity.showMessage(error)
    }

    override fun showToast(message: String?) {
        Toast.makeText(activity.application, message, Toast.LENGTH_SHORT).show()
    }

    override fun addStateListener(state: Renderable.State, stateListener: Renderable.StateListener) {
        activity.addStateListener(state, stateListener)
    }

    override fun showLoading() {
        activity.showLoading()
    }

    override fun showLoading(message: String?) {
        activity.showLoading(message)
    }

    override fun dismissLoading() {
        activity.dismissLoading()
    }

    /**
     * Opens the subscription web page with enter_reason set to reason.code. It uses request code
     * 100, which handleActivityResult checks when the page returns.
     */
    final override fun showPurchase(reason: ReviewModeHost.PurchaseReason) {
        val intent = Intent(activity, SolvilixWebPageActivity::class.java)
        val url = "https://web.example/moses/vip/subscription?enter_reason=" + reason.code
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
        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra("is_night_mode", t_2.j())
        }
        activity.startActivityForResult(intent, 100)
    }

    override fun finish() {
        activity.finish()
    }

    override fun close() {
        activity.finish()
    }

    fun goBack() {
        activity.onBackPressed()
    }

    /**
     * Any start, whatever its reason, replaces the current mode with a new ChatPermissionMode. The
     * reason is stored on the mode before enter() runs.
     */
    override fun start(reason: BootReason) {
        useComponent(ChatPermissionMode::class.java, { mode -> mode.mReason = reason })
    }

    override fun pause() {
        // Does nothing while runtime is null. Otherwise it sets the chat flag Page.onPause to
        // false.
        val runtime = runtime ?: return
        runtime.chat.setFlag("Page.onPause", false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val currentMode = currentMode
        currentMode?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The permission mode restarts with BootReason.PURCHASE only when request 100 returns
        // while that mode is still current. resultCode and data are not read.
        if (100 == requestCode &&
            hasComponent(ChatPermissionMode::class.java)
        ) {
            start(BootReason.PURCHASE)
        }
    }

    override fun handleBackPressed(): Boolean {
        if (currentMode != null && currentMode!!.onBackPressed()) {
            return true
        }
        // While the permission mode is active, the press is not consumed, so the caller's own back
        // handling runs.
        if (hasComponent(ChatPermissionMode::class.java)) {
            return false
        }
        if (finishDialog == null) {
            finishDialog = ConfirmDialog(runtime!!)
            finishDialog?.onPrimaryClick = {
                openScorePage()
            }
            // The secondary button records Moses_ConversationEnd with the trace name and
            // board.replyCount as conversation_round, then finishes without opening the score
            // page.
            finishDialog?.onSecondaryClick = {
                val turnCount = board!!.replyCount
                val traceName = getRuntime()!!.traceName
                val event = Tracker.current().createEvent("Moses_ConversationEnd")
                synchronized(event) {
                    event.b("conversation_name", traceName)
                }
                synchronized(event) {
                    event.b("conversation_round", turnCount)
                }
                event.d()
                activity.finish()
            }
        }
        val dialog = finishDialog!!
        // hasReachedLimit chooses the dialog variant. At the limit it shows the times-up title and
        // image with the subtitle hidden; otherwise the end-early variant shows the turn-count
        // subtitle.
        val isFinished = board!!.hasReachedLimit()
        // This is the subclass's turnCount, not board.replyCount. For example, a turnCount of 3
        // turns {placeholder} in the subtitle into "3".
        val turnCount = this.turnCount
        if (isFinished) {
            dialog.titleView.text = LocaleManager.getString(R.string.moses_dialog_finish_title)
            dialog.subtitleView.visibility = View.INVISIBLE
            dialog.contentImage.setImageResource(R.drawable.img_conversation_times_up)
            dialog.rightButton.text = LocaleManager.getString(R.string.moses_dialog_btn_back)
            dialog.rightButton.setOnClickListener { e: View? ->
                dialog.hide()
            }
        } else {
            dialog.titleView.text = LocaleManager.getString(R.string.moses_dialog_end_title)
            dialog.subtitleView.visibility = View.VISIBLE
            // Launches whose intent source is hibay_21day_campaign get the campaign wording of the
            // same turn-count message.
            if (TextUtils.equals(
                    runtime!!.host.getActivity().intent.getStringExtra("source"),
                    "hibay_21day_campaign"
                )
            ) {
                dialog.subtitleView.setText(
                    LocaleManager.getString(R.string.continue_n_turn_to_finish_chat_21days)
                        .replace("{placeholder}", turnCount.toString())
                )
            } else {
                dialog.subtitleView.setText(
                    LocaleManager.getString(R.string.continue_n_turn_to_finish_chat)
                        .replace("{placeholder}", turnCount.toString())
                )
            }
            dialog.contentImage.setImageResource(R.drawable.img_conversation_end_early)
            dialog.rightButton.text =
                LocaleManager.getString(R.string.moses_dialog_btn_continue)
            dialog.rightButton.setOnClickListener { e: View? ->
                dialog.hide()
            }
        }
        // The right and close buttons only hide the dialog, and the instance is kept for the next
        // back press.
        dialog.closeButton.setOnClickListener { e: View? -> dialog.hide() }
        dialog.show()
        return true
    }

    abstract fun <T : ChatMode> createMode(mode: Class<T>): T

    /**
     * Compares exact classes, so a subclass of mode does not match. With no current mode the
     * result is false.
     */
    final override fun hasComponent(mode: Class<out ChatMode>): Boolean {
        return if (currentMode != null) {
            currentMode!!.javaClass === mode
        } else false
    }

    /**
     * Exits the old mode, creates the new one, runs the callback before enter(), and then applies
     * the mask. Asking for the class already active still recreates it.
     */
    final override fun <T : ChatMode> useComponent(mode: Class<T>, callback: ((T) -> Unit)?) {
        if (currentMode != null) {
            currentMode!!.exit()
        }
        currentMode = createMode(mode)
        callback?.invoke(currentMode as T)
        currentMode!!.enter()
        val isMask = currentMode!!.needsMask()
        // The content view is found by a fixed numeric id, and !! throws if the layout lacks it.
        val contentView = activity.findViewById<View>(2131296567)!!
        if (isMask) {
            contentView.foreground = mForeground
        } else {
            contentView.foreground = null
        }
        // RenderEffect exists only from API 31, so older devices get the foreground mask without
        // blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentView.setRenderEffect(
                if (isMask) {
                    blurEffect
                } else {
                    null
                }
            )
        }
    }

    abstract val turnCount: Int
    /**
     * Delivered through the CoreHelper registration. Any ReportClickEvent opens the score page and
     * so ends this activity.
     */
    fun onEventMainThread(event: ReportClickEvent) {
        openScorePage()
    }

    /**
     * Builds the same intent as showPurchase but with buildScoreUrl. It starts the page without a
     * result and then finishes this activity.
     */
    fun openScorePage() {
        val intent = Intent(activity, SolvilixWebPageActivity::class.java)
        val url = buildScoreUrl()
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
        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra("is_night_mode", t_2.j())
        }
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onRuntimeReady() {
        activity.onRuntimeReady()
    }

    open fun buildScoreUrl(): String {
        // The source comes from the host activity's launching intent, and only
        // hibay_21day_campaign is forwarded. In that case &source=hibay_21day_campaign follows
        // chat_uuid; any other source adds nothing.
        val source = runtime!!.host.getActivity().intent.getStringExtra("source")
        val sourceParam =
            if (TextUtils.equals(source, "hibay_21day_campaign")) "&source=$source" else ""
        val url =
            "https://web.example/moses/chat/score?solvilix_immersive_mode=true&chat_uuid=${runtime!!.chatUuid}$sourceParam"
        return url
    }

    override fun startActivity(intent: Intent?) {
        activity.startActivity(intent)
    }

    /**
     * Unregisters first so ReportClickEvent no longer reaches this page. It then exits the mode,
     * releases the runtime and unsubscribes the board's subscription if one exists.
     */
    override fun release() {
        CoreHelper.unregister(this)
        if (currentMode != null) {
            currentMode!!.exit()
        }
        runtime?.release()
        val board = board
        if (board != null) {
            val subscription = board.subscription
            subscription?.unsubscribe()
        }
    }

    /**
     * A blur of radius 30 on both axes with CLAMP edges, created once per page. Below API 31 it is
     * null.
     */
    private var blurEffect: RenderEffect? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RenderEffect.createBlurEffect(30.0f, 30.0f, Shader.TileMode.CLAMP)
        } else {
            null
        }
    private val mForeground by lazy { ColorDrawable(-0x70000000) }
}
