/*
 * Shows a past conversation for review. loadHistory takes the "id" from the intent and fetches the
 * chat history, the user setting and the signatures, each on the IO scheduler, then zips them into
 * one ChatHistoryRuntime. On success it rebuilds the header, the app bar behaviour and the message
 * list from that runtime. The runtime becomes the host's current runtime; it is released when a
 * different one replaces it or when the activity is destroyed, and its audio player is stopped on
 * pause. showPurchase starts a web page with request code 100, and a result for that code runs
 * loadHistory again, so every load first clears state left by the previous one.
 */
package com.talvobex.speaking.biz.moses.history

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.measurement.internal.t_2
import com.google.android.material.appbar.AppBarLayout
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.review.board.ChatMessageBoardImpl
import com.talvobex.speaking.biz.moses.interview.board.JobDescRenderer
import com.talvobex.speaking.biz.moses.msg.FavoritesMessageMeta
import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer
import com.talvobex.speaking.biz.moses.ps.review.board.ScenariosRenderer
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.databinding.ActivityChatHistoryBinding
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import util.holder.ValueHolder
import imagepool.CoverImageLoader
import app.media.MediaRequest
import rx.Observable
import app.recycler.RendererAdapter
import analytics.tasks.ObservableHelper
import rx.schedulers.Schedulers
import app.tracking2.Tracker
import chat.ChatMode
import java.util.ArrayList

class ChatHistoryActivity : BaseViewBindActivity<ActivityChatHistoryBinding>(),
        ReviewModeHost<ChatHistoryRuntime> {

    /**
     * Stays null until the first load succeeds, so getRuntime, onPause and onDestroy all have to
     * cope with null.
     */
    private var runtime: ChatHistoryRuntime? = null

    /**
     * Holds the listener added by the last load, so a reload can remove it before adding a new one
     * and listeners do not pile up on the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Glide request manager tied to this activity; every CoverImageLoader here uses it, and
     * reading it before initData sets it throws UninitializedPropertyAccessException.
     */
    lateinit var mGlideCookie: RequestManager

    override fun setRuntime(runtime: ChatHistoryRuntime) {
        TODO("Not yet implemented")
    }

    /**
     * mGlideCookie is set before loadHistory runs, because the success callback reads it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mGlideCookie = Glide.with(this)
        binding.ivBack.setOnClickListener { finish() }
        loadHistory()
    }

    fun loadHistory() {
        // The "id" extra is required: if the launching intent lacks it, `!!` throws
        // NullPointerException before any request starts.
        val id = intent.getStringExtra("id")!!
        showLoading2()
        // All three requests subscribe on the IO scheduler, so they can run at the same time; zip
        // below emits only once all three have produced a value.
        val io = Schedulers.io()
        val chatResponse = ChatApiService.getInstance(this).fetchChatHistory(id)
                .subscribeOn(io)
        val userSetting = PartnersApiProvider.getUserSetting()
                .subscribeOn(io)
        val signatureResp = ChatApiService.getInstance(this).getSignatures()
                .subscribeOn(io)
        // Combines the three results into the runtime; if any one request fails, zip fails and
        // only the error callback runs.
        val chatObservable = { history: ChatApi.ChatHistory,
                               setting: PartnersApi.UserSetting,
                               sign: ChatApi.Signatures ->
            ChatHistoryRuntime(
                    this@ChatHistoryActivity,
                    setting,
                    history,
                    sign
            )
        }
        ObservableHelper.subscribe(Observable.zip(
                chatResponse,
                userSetting,
                signatureResp,
                chatObservable
        ), this,
                {
                    // Both callbacks dismiss the loading indicator, so it closes whether the load
                    // succeeds or fails.
                    loadingUtils.dismissLoading()
                    val event = Tracker.current()
                            .createEvent("Moses_ChatHistoryDetailEnter")
                    val conversationName = it.traceName
                    // The runtime's traceName is attached under the key "conversation_name" while
                    // holding the event's lock.
                    synchronized(event) {
                        event.b("conversation_name", conversationName)
                    }
                    event.d()

                    // Releases the old runtime only when a different instance arrives, as after a
                    // reload from the purchase page; re-delivering the same instance never
                    // releases it.
                    runtime?.takeIf { old -> old !== it }?.release()
                    runtime = it
                    // Each load builds a new adapter with an empty list, so a reload replaces the
                    // shown items instead of adding to them.
                    val adapter = RendererAdapter(this@ChatHistoryActivity)
                    adapter.setItems(ArrayList())
                    binding.apply {
                        // Orientation 1 is vertical and not reversed, so items appear top to
                        // bottom in the order they are added: the header item first, then the
                        // messages.
                        msgContainer.layoutManager =
                                LinearLayoutManager(this@ChatHistoryActivity, 1, false)
                        msgContainer.adapter = adapter
                    }
                    val avatarLoader = CoverImageLoader(mGlideCookie)
                    avatarLoader.load(it.history.meta.partner.imageUrl)
                    avatarLoader.target = binding.ivHeadAi
                    avatarLoader.display()
                    binding.ivHeadAi.visibility = View.VISIBLE
                    // Drops the listener from any earlier load before the new one is added.
                    offsetListener?.let { old -> binding.appbarLayout.removeOnOffsetChangedListener(old) }
                    // Only histories without a scene fade the tools in with the app bar; in the
                    // scene case the alpha is fixed at 1 further down.
                    val offsetChangedListener =
                            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                                if (binding.appbarLayout.height > 0 && null == it.history.meta.scene) {
                                    // Alpha is |offset| / height: with a 300px app bar, an offset
                                    // of -150 gives 0.5 and full collapse at -300 gives 1. The
                                    // height > 0 check avoids dividing by zero before layout.
                                    val fraction: Float = Math.abs(
                                            verticalOffset.toFloat() / binding.appbarLayout.height
                                    )
                                    binding.containerTools.alpha = fraction
                                }
                            }
                    offsetListener = offsetChangedListener
                    binding.appbarLayout.addOnOffsetChangedListener(offsetChangedListener)

                    val scene = it.history.meta.scene
                    val personalizedScene = it.history.meta.userPersonalizedScene
                    val interview = it.history.meta.userInterview
                    // The header is chosen in this order: scene, then personalized scene, then
                    // interview. If none is set, the title is left unchanged and no header item is
                    // added.
                    if (scene != null) {
                        binding.tvTitle.text = scene.name
                        binding.stageBackground.visibility = View.VISIBLE
                        val backgroundLoader = CoverImageLoader(mGlideCookie)
                        backgroundLoader.load(scene.backgroundImageUrl)
                        backgroundLoader.target = binding.stageBackground
                        backgroundLoader.display()
                        binding.containerTools.alpha = 1f
                        // Removing the app bar background lets the stage background image show
                        // through.
                        binding.appbarLayout.background = null
                    } else if (personalizedScene != null) {
                        // For example, a partner named "Amy" with personToTalkTo "Boss" gives the
                        // title "Amy: Boss".
                        val title = "${it.partner.name}: ${personalizedScene.personToTalkTo}"
                        binding.tvTitle.text = title
                        adapter.addItem(ScenariosRenderer.ScenarioData(
                                it,
                                it.partner,
                                title,
                                personalizedScene.situation
                        ))
                    } else if (interview != null) {
                        // For example, a partner named "Amy" gives "Amy-" followed by the
                        // localized interview name.
                        val title = "${it.partner.name}-${LocaleManager.getString(R.string.moses_interview_name)}"
                        binding.tvTitle.text = title
                        adapter.addItem(JobDescRenderer.JobDescData(
                                it,
                                title,
                                interview.jobName
                        ))
                    }

                    // A null message list adds no messages. Assistant messages use the left-side
                    // renderer and user messages the right-side one; any other role is only
                    // logged.
                    it.history.messages?.forEach { msg ->
                        when (msg.roleName) {
                            ChatApi.ChatHistoryMessage.ROLE_ASSISTANT -> {
                                adapter.addItem(LhsMessageRenderer.LhsMessageData(
                                        it,
                                        msg.content,
                                        if (!TextUtils.isEmpty(msg.chatResource.audioUrl)) {
                                            MediaRequest.Builder().apply {
                                                extraUrls.add(msg.chatResource.audioUrl)
                                            }.build()
                                        } else {
                                            null
                                        },
                                        msg.chatResource.audioDuration * 1000,
                                ).apply {
                                    messageItem = FavoritesMessageMeta(
                                            msg.chatResource.audioUrl,
                                            chatMessageId = msg.id,
                                            like = !TextUtils.isEmpty(msg.chatMessageCollectionId),
                                            id = msg.chatMessageCollectionId
                                    )
                                })
                            }
                            ChatApi.ChatHistoryMessage.ROLE_USER -> {
                                val v = RhsMessageRenderer.RhsMessageData(
                                        it,
                                        msg.content,
                                        MediaRequest.Builder().apply {
                                            extraUrls.add(msg.chatResource.audioUrl)
                                        }.build(),
                                        msg.chatResource.audioDuration
                                ).apply {
                                    audioMessage = FavoritesMessageMeta(
                                            msg.chatResource.audioUrl,
                                            chatMessageId = msg.id,
                                            grammarAsyncValue = ValueHolder(msg.chatResource.grammarCheckDetailResult),
                                            like = !TextUtils.isEmpty(msg.chatMessageCollectionId),
                                            id = msg.chatMessageCollectionId
                                    )
                                }
                                adapter.addItem(v)
                                // This runs after addItem, so v is already in adapter.items when
                                // both are passed on.
                                if (null != msg.chatResource.grammarCheckDetailResult) {
                                    ChatMessageBoardImpl.applyGrammarCheck(
                                            adapter.items,
                                            v,
                                            msg.chatResource.grammarCheckDetailResult,
                                            adapter
                                    )
                                }
                            }
                            else -> {
                                Log.w("ChatHistory", "unknown msg type: ${msg.roleName}")
                            }
                        }
                    }
                },
                {
                    // On failure nothing is rebuilt; any list from an earlier load stays on
                    // screen.
                    loadingUtils.dismissLoading()
                }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 100 is the request code showPurchase uses; the history reloads for any result
            // code.
            100 -> {
                loadHistory()
            }
        }
    }

    override fun onDestroy() {
        // The runtime is released before super.onDestroy.
        runtime?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops the runtime's audio player with reason "pause" whenever the screen leaves the foreground.
        // This does nothing before the runtime exists.
        runtime?.audioPlayer?.stop("pause", false)
    }

    override fun <T : ChatMode> useComponent(modeType: Class<T>, configure: ((T) -> Unit)?) {
        TODO("Not yet implemented")
    }

    override fun hasComponent(modeType: Class<out ChatMode>): Boolean {
        TODO("Not yet implemented")
    }

    override fun getRuntime() = runtime

    /**
     * Opens the subscription web page, with the purchase reason's code as the enter_reason query
     * parameter.
     */
    override fun showPurchase(reason: ReviewModeHost.PurchaseReason) {
        val intent = Intent(this, SolvilixWebPageActivity::class.java)
        var url = "https://web.vendor.example/moses/vip/subscription?enter_reason=${reason.code}"
        if (!TextUtils.isEmpty(url)) {
            // If the URL carries "bay_is_oinwv=true", that parameter is rewritten to false;
            // otherwise the URL is left as it is.
            if (url.contains("bay_is_oinwv=true")) {
                url = url.replace("bay_is_oinwv=true", "bay_is_oinwv=false")
            }
            intent.putExtra("url", url)
        }
        intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
        // Throws IllegalArgumentException if either the url or the handler extra is empty.
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            throw IllegalArgumentException("must specify url")
        } else if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw IllegalArgumentException("must specify handler")
        } else {
            // is_night_mode is filled from t_2.j() only when the intent does not already carry it.
            if (!intent.hasExtra("is_night_mode")) {
                intent.putExtra("is_night_mode", t_2.j())
            }
            // The result comes back to onActivityResult under request code 100, which runs
            // loadHistory again.
            startActivityForResult(intent, 100)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
