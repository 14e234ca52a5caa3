/*
 * Shows phrase cards fetched by a teach-me request as a horizontal pager, and lets the user pick a
 * card to read aloud in recording mode. setup must run before enter, because enter reads
 * mRequestBody. enter hides the sibling layouts and clears the chat messages. It then either keeps
 * the current cards when lastBody's cookie matches, or cancels the previous subscription and
 * starts a new fetch. RenderTeachMeLoaded and RenderTeachMeFailed handle the results of that
 * fetch. The read button sends the chosen phrase to ChatRecordingMode, whose next callback comes
 * back to this mode, and exit detaches that button.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import chat.ChatFragmentHost
import chat.ChatMode
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.review.board.HowToDoRenderer
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.databinding.LayoutChatHowToDoBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import analytics.tasks.ObservableHelper
import app.recycler.RendererAdapter
import rx.internal.util.SubscriptionList
import app.tracking2.Tracker

class ChatHowTodoMode(
    internal val binding: LayoutChatHowToDoBinding,
    internal val host: ReviewModeHost<out ChatFragmentHost>,
    val runtime: ChatFragmentHost,
    internal val reviewBoard: ReviewBoard,
) : ChatMode, View.OnClickListener {
    /**
     * Declared lateinit, so calling enter before setup throws when this is read.
     */
    lateinit var mRequestBody: ChatApi.TeachMeBody
    /**
     * Set only after a successful fetch. enter keeps the current cards instead of
     * refetching when its cookie matches mRequestBody's.
     */
    internal var lastBody: ChatApi.TeachMeBody? = null
    /**
     * Holds the running fetch so the next enter can unsubscribe it before starting another,
     * leaving only the newest request attached.
     */
    private var subscription: SubscriptionList? = null
    /**
     * Fades the loading view between 20% and full opacity, one second each way, repeating until
     * exit clears the animation.
     */
    private val blinkAnimation = AlphaAnimation(0.2f, 1.0f).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }
    var mNs: String? = null

    /**
     * The body to fetch phrases with and the namespace the synthesized clips are cached under.
     */
    fun setup(body: ChatApi.TeachMeBody, ns: String) {
        mRequestBody = body
        mNs = ns
    }

    init {
        binding.cancelHowTodo.setOnClickListener(this)
        // PagerSnapHelper attached below snaps each horizontal swipe to a single card.
        binding.cardRv.layoutManager = LinearLayoutManager(runtime.host.context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 20
        }
        binding.cardRv.adapter = RendererAdapter(runtime.host.context)
        binding.cardRv.clearOnScrollListeners()
        PagerSnapHelper().attachToRecyclerView(binding.cardRv)
    }

    override fun onBackPressed(): Boolean {
        // Returning false leaves back handling to the caller.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
    }

    override fun needsMask(): Boolean {
        return true
    }

    override fun exit() {
        binding.loading.loading.clearAnimation()
        binding.loading.root.visibility = View.GONE
        // The rec button stays inert until enter restores its listener, either on reuse or
        // after a successful response.
        binding.recHowTodo.setOnClickListener(null)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v) {
            binding.cancelHowTodo -> {
                // Cancel abandons the cards and switches to the idle mode.
                host.useComponent(ChatIdleMode::class.java)
            }
            binding.recHowTodo -> {
                val layoutManager = binding.cardRv.layoutManager as LinearLayoutManager
                // With no laid-out cards the tap does nothing.
                if (layoutManager.childCount > 0) {
                    var firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // On a negative index, the first partly visible card is used instead and
                    // scrolled to before the card is read.
                    if (firstVisibleIndex < 0) {
                        firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
                        layoutManager.scrollToPosition(firstVisibleIndex)
                    }

                    // The item at that index is cast to HowToDoData, so any other item type would
                    // throw ClassCastException here.
                    val item = (binding.cardRv.adapter as RendererAdapter).getItem(firstVisibleIndex)
                    item as HowToDoRenderer.HowToDoData
                    val event = Tracker.current().createEvent("Moses_ReadIconClick")
                    synchronized(event) {
                        event.b("conversation_name", item.conversationName)
                    }
                    event.d()

                    // Switch to recording so the user can read the selected phrase aloud
                    val phrase = item.phrase
                    host.useComponent(ChatRecordingMode::class.java) { recordingMode ->
                        recordingMode.indicatorText = phrase.en
                        // When recording completes, this mode is entered again; if the cookie is
                        // unchanged, enter keeps the existing cards instead of fetching.
                        recordingMode.mOnNext = { host.useComponent(ChatHowTodoMode::class.java) }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    override fun enter() {
        // Only this layout stays visible among its parent's children, and every sibling is hidden.
        val container = binding.root.parent as ViewGroup
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            child.visibility = if (child == binding.root) View.VISIBLE else View.GONE
        }

        runtime.chat.messages.clear()
        // For example, a lastBody whose cookie equals mRequestBody's restores the rec listener and
        // skips the network call. A null lastBody or a different cookie falls through to a fresh
        // fetch.
        val willReuseResult = lastBody != null && lastBody!!.cookie == mRequestBody.cookie
        if (willReuseResult) {
            binding.recHowTodo.setOnClickListener(this)
            return
        }

        subscription?.unsubscribe()
        val cur = SubscriptionList().also {
            subscription = it
        }
        val cardRv = binding.cardRv.adapter as RendererAdapter
        // Old cards are removed before the loading view appears, so earlier phrases do not show
        // during the fetch.
        cardRv.clearItems()
        // The body is captured here so the loaded handler receives the exact body that was
        // requested.
        val body = mRequestBody
        binding.loading.root.visibility = View.VISIBLE
        binding.loading.loading.startAnimation(blinkAnimation)
        // The subscription goes into cur, which is stored in subscription, so a later enter can
        // cancel this request.
        cur.add(
            ObservableHelper.subscribe(
                ChatApiService.getInstance(runtime.host.context).teachMe(runtime, body), runtime.host.context,
                RenderTeachMeLoaded(this, cardRv, body),
                RenderTeachMeFailed(this)
            )
        )
    }

}
