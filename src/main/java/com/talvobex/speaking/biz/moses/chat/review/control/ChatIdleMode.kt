package com.talvobex.speaking.biz.moses.chat.review.control

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.tracking2.Tracker
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.databinding.LayoutChatControllerBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import chat.ChatFragmentHost
import chat.ChatMode

/**
 * Idle state of the chat controller: all three buttons start active, and the control button
 * follows the speech engine, disabled while recognition runs and re-enabled when it ends.
 */
class ChatIdleMode(
    private val binding: LayoutChatControllerBinding,
    private val host: ReviewModeHost<out ChatFragmentHost>,
    private val runtime: ChatFragmentHost,
    private val reviewBoard: ReviewBoard
) : ChatMode, View.OnClickListener, SttEngine.Listener {
    init {
        binding.translateInputView.setOnSendCallBack { r ->
            reviewBoard.showMessage(r)
            Tracker.current().createEvent("Moses_CNtoENSubmit").d()
        }
        // Registering here is what drives the control button from onStarted, onStopped and
        // onError2; detachListener removes the registration again.
        runtime.sttEngine.listeners.add(this)
        setButtonEnabled(binding.lhsBtn, true)
        setButtonEnabled(binding.rhsBtn, true)
        setButtonEnabled(binding.controlBtn, true)
    }

    /**
     * An enabled button gets this listener and full opacity. A disabled one loses its listener, so
     * taps do nothing, and is dimmed to 0.6.
     */
    private fun setButtonEnabled(button: View, enabled: Boolean) {
        if (enabled) {
            button.setOnClickListener(this)
            button.setEnabled(true)
            button.setAlpha(1f)
        } else {
            button.setOnClickListener(null)
            button.setEnabled(false)
            button.setAlpha(0.6f)
        }
    }

    fun setRhsEnabled(enabled: Boolean) {
        setButtonEnabled(binding.rhsBtn, enabled)
    }

    /**
     * Shows this controller's root and hides every sibling in the same parent, so only one mode's
     * controls are visible at a time.
     */
    override fun showOnlyRoot() {
        with(binding.root.parent as ViewGroup) {
            for (i in 0..<childCount) {
                val child = getChildAt(i)
                child.visibility = if (child == binding.root) View.VISIBLE else View.GONE
            }
        }
    }

    override fun detachListener() {
        runtime.sttEngine.removeListener(this)
    }

    override fun stopInput() {
        binding.translateInputView.hideInput()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>?,
        grantResults: IntArray?
    ) {
        ChatMode.handlePermissionsResult(permissions, grantResults)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v == binding.controlBtn) {
            // Recording starts with no prefilled text; the recognized item is then handed to the
            // check mode.
            host.useComponent(ChatRecordingMode::class.java) { m ->
                m.pendingText = null
                m.callback = { item ->
                    host.useComponent(ChatCheckMode::class.java) { m ->
                        m.item = item
                    }
                }
            }
        } else if (v == binding.rhsBtn) {
            val traceName = runtime.traceName
            val event = Tracker.current().createEvent("Moses_ClickHowToSay")
            synchronized(event) { event.b("test_type", "") }
            synchronized(event) { event.b("topic_name", "") }
            synchronized(event) { event.b("question_id", "") }
            // Only the conversation name carries a value; the other three properties are sent as
            // empty strings.
            synchronized(event) { event.b("conversation_name", traceName) }
            event.d()
            reviewBoard.clearBoard()
        } else if (v == binding.lhsBtn) {
            Tracker.current().createEvent("Moses_CNtoENClick").d()
            binding.translateInputView.showInput()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun isBusy(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun isSticky(): Boolean {
        return false
    }

    override fun onTimerTick(sec: Long) {
    }

    /**
     * While recognition runs, the control button cannot start another recording from this mode.
     */
    override fun onStarted() {
        setButtonEnabled(binding.controlBtn, false)
    }

    override fun onResult(result: SttEngine.RecognizeResult?) {

    }

    override fun onStopped() {
        setButtonEnabled(binding.controlBtn, true)
    }

    /**
     * An error re-enables the control button just as a normal stop does.
     */
    override fun onError2(msg: String) {
        setButtonEnabled(binding.controlBtn, true)
    }

}
