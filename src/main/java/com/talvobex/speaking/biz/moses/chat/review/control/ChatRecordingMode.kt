/*
 * Records one spoken reply through the shared speech engine and hands the outcome on through
 * mOnNext. enter shows the layout with optional prompt text, starts the engine with a 60-second
 * limit, and takes the review board's current token. Engine callbacks then drive the state: start
 * sets the chat loading, and ticks update the countdown. A result is stored on the token, which
 * leaves the board, while an error or a stop re-renders the token. The stop button ends the engine
 * and calls mOnNext at once, and cancel goes back to idle. Both mOnNext and the token must be set
 * before stop or a result arrives.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import chat.ChatFragmentHost
import chat.ChatMode
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.databinding.LayoutChatRecordingBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ChatRecordingMode(
    private val binding: LayoutChatRecordingBinding,
    private val host: ReviewModeHost<out ChatFragmentHost>,
    private val runtime: ChatFragmentHost,
    private val reviewBoard: ReviewBoard,
) : ChatMode, View.OnClickListener, SttEngine.Listener {
    /**
     * Prompt shown above the indicator and passed to the engine; exit clears it, so each entry
     * needs it set again.
     */
    var indicatorText: String? = null
    /**
     * Taken from the review board on each enter; stop and onResult both assert it is non-null.
     */
    private var pendingToken: ReviewBoard.ReplyToken? = null
    /**
     * Must be assigned before a stop tap or a result, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnNext: (ReviewBoard.ReplyToken) -> Unit

    init {
        // Registered once per instance and removed in onDestroy.
        runtime.sttEngine.listeners.add(this)
    }

    override fun onBackPressed(): Boolean {
        // A back press while the timer runs acts like cancel and is consumed; otherwise it returns
        // false.
        val resetAsStopped = runtime.sttEngine.isTimerRunning()
        if (resetAsStopped) {
            onClick(binding.cancel)
            return true
        }
        return false
    }

    override fun exit() {
        binding.recordingIndicator.stopAnimation()
        indicatorText = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        when (view) {
            binding.stop -> {
                runtime.sttEngine.stopIfRunning("ChatRecordingMode.onClick() stop")
                // Prevents a second tap from calling mOnNext again; enter re-adds the
                // listener.
                view.setOnClickListener(null)
                mOnNext(pendingToken!!)
            }

            binding.cancel -> {
                // Cancel calls stop, unlike the stop button's stopIfRunning, then returns to idle.
                runtime.sttEngine.stop("ChatRecordingMode.onClick() cancel")
                host.useComponent(ChatIdleMode::class.java)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    override fun enter() {
        val container = binding.root.parent as ViewGroup
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            child.visibility = if (child == binding.root) View.VISIBLE else View.GONE
        }

        binding.indicator.text = indicatorText
        // A null or empty prompt hides the whole indicator container.
        binding.indicatorContainer.visibility = if (TextUtils.isEmpty(indicatorText)) View.GONE else View.VISIBLE
        binding.stop.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        runtime.chat.messages.clear()
        runtime.chat.setFlag("enter_recording_mode", false)

        binding.recordingIndicator.setGifImageResource(2131231303)
        binding.recordingIndicator.startWaitingForReady(null)
        // 60000 ms gives a 60-second limit for this recording.
        runtime.sttEngine.start(60000L, indicatorText)
        // The token is read after the engine starts and is kept until the next enter replaces it.
        pendingToken = reviewBoard.currentToken()
    }

    override fun onDestroy() {
        runtime.sttEngine.removeListener(this)
    }

    override fun onStarted() {
        runtime.chat.setLoading(true)
    }

    @SuppressLint("SetTextI18n")
    override fun onTimerTick(timeLeftInMs: Long) {
        // Integer division, e.g. 30000 ms left gives 30.
        binding.recCountdownIndicator.text = LocaleManager.getFormattedString(2131952278, (timeLeftInMs / 1000))
    }

    override fun onResult(result: SttEngine.RecognizeResult) {
        runtime.chat.setLoading(false)
        val ref = pendingToken!!
        ref.result = result
        // The token leaves the board whenever a result arrives, even when another mode is now
        // active.
        reviewBoard.removeToken(ref)
        // If this mode is no longer current, the result stays recorded on the token but mOnNext is
        // not called.
        if (!host.hasComponent(ChatRecordingMode::class.java)) {
            return
        }
        mOnNext(pendingToken!!)
    }

    override fun onError2(msg: String) {
        runtime.chat.setLoading(false)
        // The token is re-rendered on the board; only while this mode is current does the error
        // show and switch to idle.
        pendingToken?.let(reviewBoard::renderToken)
        if (!host.hasComponent(ChatRecordingMode::class.java)) {
            return
        }
        runtime.host.showMessage(msg)
        host.useComponent(ChatIdleMode::class.java)
    }

    override fun needsMask(): Boolean {
        return true
    }

    override fun onStopped() {
        runtime.chat.setLoading(false)
        // A stop without a result puts the pending token back on the board.
        pendingToken?.let(reviewBoard::renderToken)
    }
}
