package com.talvobex.speaking.biz.moses.chat.review.control

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.databinding.LayoutChatCheckBinding
import com.solvilix.biz.common.utils.KeyboardUtils
import chat.ChatFragmentHost
import chat.ChatMode

/**
 * Review mode that shows the recognized answer for the current reply token and lets the user drop
 * it or send an edited version. It registers as a speech listener on construction, and onDestroy
 * removes it.
 */
class ChatCheckMode(
    val binding: LayoutChatCheckBinding,
    val host: ReviewModeHost<out ChatFragmentHost>,
    val runtime: ChatFragmentHost,
    val board: ReviewBoard
) : ChatMode, View.OnClickListener, SttEngine.Listener {
    val rotateAnimation: RotateAnimation
    var item: ReviewBoard.ReplyToken? = null

    init {
        runtime.sttEngine.listeners.add(this)
        // Pivots at 0.5 relative to self, so the loading icon spins about its own centre: one turn
        // per 2000 ms, repeating until clearAnimation is called.
        rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 2000
        rotateAnimation.fillAfter = true
        rotateAnimation.repeatCount = Animation.INFINITE
    }

    override fun canExit() = true

    override fun handleBackPress(): Boolean {
        // While the speech timer runs, back behaves like the drop button and consumes the press.
        if (runtime.sttEngine.isTimerRunning) {
            onClick(binding.drop)
            return true
        }
        return false
    }

    override fun exit() {
        binding.ivRecognizeLoading.clearAnimation()
    }

    override fun enter() {
        // Show only this layout among its siblings
        val parent = binding.root.parent as ViewGroup
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.visibility = if (child == binding.root) View.VISIBLE else View.GONE
        }

        // item must be set before enter. A null result means recognition is still pending, so drop
        // and send lose their listeners and are dimmed to 0.6 until a result arrives.
        if (item!!.result == null) {
            binding.drop.setOnClickListener(null)
            binding.send.setOnClickListener(null)
            binding.drop.alpha = 0.6f
            binding.send.alpha = 0.6f
            binding.answerContent.setText("")
            binding.recognizeIndicatorContainer.visibility = View.VISIBLE
            binding.ivRecognizeLoading.startAnimation(rotateAnimation)
        } else {
            restoreAnswer()
        }
    }

    fun restoreAnswer() {
        binding.drop.setOnClickListener(this)
        binding.send.setOnClickListener(this)
        binding.drop.alpha = 1f
        binding.send.alpha = 1f
        // The answer is read from item.result, not from a callback argument, so item.result must
        // be non-null here.
        binding.answerContent.setText(item!!.result!!.text)
        binding.recognizeIndicatorContainer.visibility = View.INVISIBLE
        binding.ivRecognizeLoading.clearAnimation()
    }

    override fun onDestroy() {
        runtime.sttEngine.removeListener(this)
    }

    override fun onError(msg: String) {
        // The listener stays registered while other modes are shown, so events are handled only
        // when the host reports this mode as a component.
        if (host.hasComponent(ChatCheckMode::class.java)) {
            runtime.messenger.postMessage(msg)
            if (item != null) {
                board.renderToken(item!!)
            }
            host.useComponent(ChatIdleMode::class.java)
        }
    }

    override fun onStarted() {
        // do nothing
    }

    override fun onStopped() {
        // do nothing
    }

    override fun onResult(result: SttEngine.RecognizeResult) {
        if (host.hasComponent(ChatCheckMode::class.java)) {
            // The result argument is ignored, and restoreAnswer reads item.result instead.
            restoreAnswer()
        }
    }

    override fun onTimerTick(millis: Long) {
        // do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        ChatMode.handlePermissionResult(permissions, grantResults)
    }

    override fun onClick(v: View?) {
        if (v == binding.drop) {
            runtime.sttEngine.stopSession("ChatCheckMode drop")
            host.useComponent(ChatIdleMode::class.java)
        } else if (v == binding.send) {
            KeyboardUtils.hideKeyboard(binding.answerContent)
            // The sent text is whatever is in the editable field, trimmed, so user edits replace
            // the recognized text.
            board.attachMessage(item!!, binding.answerContent.text.toString().trim())

            host.useComponent(ChatIdleMode::class.java) {
                it.setRhsEnabled(false)
            }
            // The root is hidden directly as well, after the switch to idle mode.
            binding.root.visibility = View.GONE
        }
    }
}
