package com.talvobex.speaking.biz.moses.chat.review.control

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.databinding.LayoutChatFollowMeCheckBinding
import audio.AudioPlayer
import media.SstAudioRequest
import app.tracking2.Tracker
import chat.ChatFragmentHost
import chat.ChatMode

/**
 * Mode that shows the pronunciation score of a follow-me reply, plays back the recording, and
 * offers retry or send. It registers with the speech engine and the audio player, and onDestroy
 * removes both.
 */
class ChatFollowMeEvaluateMode(
    val binding: LayoutChatFollowMeCheckBinding,
    val host: ReviewModeHost<out ChatFragmentHost>,
    val runtime: ChatFragmentHost,
    val board: ReviewBoard
) : ChatMode, View.OnClickListener, SttEngine.Listener, AudioPlayer.Listener {
    var item: ReviewBoard.ReplyToken? = null

    val rotateAnimation: RotateAnimation
    /**
     * A value of 0 shows the static play icon. Any other value runs the lottie animation.
     */
    var stage = 0

    /**
     * Must be assigned before retry is tapped, or the lateinit access throws.
     */
    lateinit var mOnRetry: () -> Unit

    /**
     * Built from the last recognized file. It is compared with the player's tracks to tell this
     * mode's playback from other audio.
     */
    var audio: SstAudioRequest? = null

    init {
        runtime.sttEngine.listeners.add(this)

        rotateAnimation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        )
        rotateAnimation.setDuration(2000)
        rotateAnimation.setFillAfter(true)
        rotateAnimation.setRepeatCount(Animation.INFINITE)

        // Send is not wired here. It gets a listener only in showResult, so it cannot fire while
        // the score is pending.
        binding.drop.setOnClickListener(this)
        binding.retry.setOnClickListener(this)
        binding.ivVoice.setOnClickListener(this)

        runtime.audioPlayer.addListener(this)
    }

    override fun handleBackPress(): Boolean {
        if (runtime.sttEngine.isTimerRunning) {
            onClick(binding.drop)
            return true
        }
        return false
    }

    override fun canExit(): Boolean {
        return true
    }

    override fun exit() {
        // Stops the player only when it is playing this mode's recording, so other audio is left
        // running.
        if (runtime.audioPlayer.mediaPlayer?.getCurrentTrack() == audio) {
            runtime.audioPlayer.stop("ChatFollowMeEvaluateMode.exit", false)
        }
        binding.ivVoice.c()
        binding.ivVoice.setImageResource(R.drawable.icon_audio_play_yellow)
        binding.loading.clearAnimation()
    }

    override fun enter() {
        // Show only this layout among its siblings
        val parent = binding.root.parent as ViewGroup
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.visibility = if (child == binding.root) View.VISIBLE else View.GONE
        }

        if (item!!.result == null) {
            binding.send.setOnClickListener(null)
            binding.loadingIndicator.visibility = View.VISIBLE
            binding.containerScore.visibility = View.GONE
            binding.diffPad.visibility = View.GONE
            binding.containerAudio.visibility = View.GONE
            binding.retry.visibility = View.INVISIBLE
            binding.send.visibility = View.INVISIBLE
            binding.containerActionLoading.visibility = View.VISIBLE
            binding.loading.startAnimation(rotateAnimation)
        } else {
            showResult()
        }
    }

    override fun onDestroy() {
        runtime.sttEngine.removeListener(this)
        runtime.audioPlayer.removeListener(this)
    }

    override fun onError(msg: String) {
        if (host.hasComponent(ChatFollowMeEvaluateMode::class.java)) {
            runtime.messenger.postMessage(msg)
            // Unlike ChatCheckMode there is no null check, so item must be set whenever an error
            // arrives while this mode is active.
            board.renderToken(item!!)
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
        // The recording is kept even when this mode is not active, so playback works once it is
        // shown.
        val builder = SstAudioRequest.Builder()
        builder.filePath = result.file
        audio = builder.build()

        if (host.hasComponent(ChatFollowMeEvaluateMode::class.java)) {
            showResult()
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

    override fun onPlayReady(item: SstAudioRequest) {
        // No track check is made here, so any track becoming ready resets the icon.
        stage = 0
        updateVoiceIcon()
    }

    override fun onPlayStart(item: SstAudioRequest) {
        // Ignores callbacks for tracks other than this mode's recording.
        if (item != audio) {
            return
        }
        stage = 0
        updateVoiceIcon()
    }

    override fun onPlayFinished(item: SstAudioRequest) {
        if (item != audio) {
            return
        }
        stage = 2
        updateVoiceIcon()
    }

    override fun onClick(v: View?) {
        if (v == binding.drop) {
            runtime.sttEngine.stopSession("ChatFollowMeEvaluateMode drop")
            host.useComponent(ChatIdleMode::class.java)
        } else if (v == binding.send) {
            // Sends the reference text, not the recognized text. Requires result and referenceText
            // to be non-null.
            board.attachMessage(item!!, item!!.result!!.referenceText!!)

            host.useComponent(ChatIdleMode::class.java) {
                it.setRhsEnabled(false)
                // Unlike ChatCheckMode, this also disables the control button. ChatEndMode
                // re-enables both.
                it.setButtonEnabled(it.binding.controlBtn, false)
            }
            binding.root.visibility = View.GONE
        } else if (v == binding.retry) {
            board.renderToken(item!!)
            mOnRetry()
        } else if (v == binding.ivVoice && audio != null) {
            stage = 1
            updateVoiceIcon()
            runtime.audioPlayer.queue.clear()
            runtime.audioPlayer.play("chat_follow_me", audio!!, 1.0f)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showResult() {
        binding.send.setOnClickListener(this)
        binding.loadingIndicator.visibility = View.GONE
        binding.containerScore.visibility = View.VISIBLE
        binding.diffPad.visibility = View.VISIBLE
        binding.containerAudio.visibility = View.VISIBLE
        binding.retry.visibility = View.VISIBLE
        binding.send.visibility = View.VISIBLE
        binding.containerActionLoading.visibility = View.INVISIBLE
        binding.loading.clearAnimation()

        val result = item!!.result!!

        binding.score.text = result.score.toString()
        binding.diffPad.text = result.markedText
        // A durationSec of 3 shows as 3", with the double quote marking seconds.
        binding.tvVoiceDuration.setText(result.durationSec.toString() + "\"")

        val event = Tracker.current().createEvent("Moses_ReadPronunciationReasult")
        synchronized(event) {
            event.b("score", result.score)
        }
        event.d()
    }

    fun updateVoiceIcon() {
        if (stage == 0) {
            binding.ivVoice.c()
            binding.ivVoice.setImageResource(R.drawable.icon_audio_play_yellow)
        } else {
            binding.ivVoice.setImageAssetsFolder("assets/lottie/")
            binding.ivVoice.setAnimation("lottie/chat_audio_yellow.json")
            binding.ivVoice.g()
        }
    }
}
