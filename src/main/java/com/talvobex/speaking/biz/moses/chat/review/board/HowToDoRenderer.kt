/*
 * Recycler view holder that shows one numbered Phrase with its translation and plays its
 * text-to-speech audio when tapped. The first tap asks the host's ttsEngine to synthesize the
 * English text, then caches the resulting MediaRequest and duration on the data item; later taps
 * replay that cached clip. The holder listens to the shared audio player and reacts only to events
 * whose request is the same instance as its own item's clip. Playback state lives on HowToDoData
 * rather than on the holder, so it survives rebinding, and refreshVoiceState ignores any item that
 * is no longer bound.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.media.MediaRequest
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import app.tracking2.Tracker
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.api.Phrase
import com.talvobex.speaking.databinding.ItemChatReivewHowTodoBinding
import audio.AudioPlayer
import chat.ChatFragmentHost

class HowToDoRenderer(binding: ItemChatReivewHowTodoBinding)
    : BindingViewHolder<ItemChatReivewHowTodoBinding, RenderItem>(binding)
        , View.OnClickListener
        , AudioPlayer.AudioPlayerListener {

    @BindRenderer(HowToDoRenderer::class)
    class HowToDoData(val runtime: ChatFragmentHost
                      , val phrase: Phrase
                      , val ns: String
                      , val conversationName: String?
                      , var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) : RenderItem() {

        /**
         * Built from the zero-based seq, so seq 0 with en "Hello" becomes "1. Hello".
         */
        val text: CharSequence
        /**
         * Loading spinner shown while fetching: a two-second turn about the view's centre,
         * repeated indefinitely.
         */
        val rotateAnimation: Animation
        /**
         * Stays null until synthesis succeeds; replay and the listener identity checks depend on
         * it being set.
         */
        var audioItem:MediaRequest? = null
        var playState = 0
        var durationMs = 0L

        init {
            val index = phrase.seq + 1
            val text = "$index. ${phrase.en}"
            val ssb = SpannableStringBuilder()
            val phrase = SpannableString(text)
            ssb.append(phrase)
            this.text = ssb
            rotateAnimation = RotateAnimation(0f
                    , 360f
                    , Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 2000
            rotateAnimation.fillAfter = true
            rotateAnimation.repeatCount = Animation.INFINITE
        }

    }

    private var mData: HowToDoData? = null

    override fun onAttach() {
        // Re-binding restores the player listener that onDetach removed.
        mData?.let { bindItem(it) }
    }

    override fun onDetach() {
        mData?.runtime?.audioPlayer?.removeListener(this)
    }

    override fun bindItem(item: RenderItem) {
        val data = item as HowToDoData
        this.mData = data
        // Applies the item's own height, which defaults to WRAP_CONTENT.
        binding.container.layoutParams = binding.container.layoutParams.also { it.height = data.height }
        data.runtime.audioPlayer.addListener(this)

        binding.tvVoiceDuration.setOnClickListener(this)
        binding.ivVoice.setOnClickListener(this)
        binding.tvVoiceContent.text = data.text
        binding.tvVoiceContentCn.text = data.phrase.cn
        refreshVoiceState(data)
    }

    private fun replay(data: HowToDoData) {
        // READY already shows the duration and the running animation; onPlayStart then moves the
        // item to PLAYING.
        data.playState = STATE_READY
        refreshVoiceState(data)
        with(data.runtime) {
            // Any queued requests are cleared so that this clip is the one the player starts.
            audioPlayer.queue.clear()
            audioPlayer.play("chat_how_to_do", data.audioItem, audioSettings.audioSpeed)
        }
    }

    private fun refreshVoiceState(data: HowToDoData) {
        // Asynchronous callbacks can still hold an old item after the holder was rebound, and they
        // must not redraw the new one.
        if (data != this.mData) { return }

        if (data.playState == STATE_IDLE) {
            binding.ivVoice.cancelAnimation()
            binding.ivVoice.setImageResource(R.drawable.ic_audio_yellow_3)
            binding.tvVoiceDuration.visibility = View.GONE
            binding.ivVoice.clearAnimation()
            return
        }
        if (data.playState == STATE_FETCHING) {
            binding.ivVoice.cancelAnimation()
            binding.ivVoice.setImageResource(R.drawable.ic_menu_loading)
            binding.tvVoiceDuration.visibility = View.GONE
            binding.ivVoice.startAnimation(data.rotateAnimation)
            return
        }
        // STATE_PLAYING
        // STATE_READY
        // STATE_PAUSED
        val duration = Math.ceil(data.durationMs / 1000.0).toInt()
        binding.tvVoiceDuration.text = "$duration\""
        binding.tvVoiceDuration.visibility = View.VISIBLE
        binding.ivVoice.clearAnimation()
        // PAUSED shows a static icon, while READY and PLAYING run the Lottie animation.
        if (data.playState == STATE_PAUSED) {
            binding.ivVoice.cancelAnimation()
            binding.ivVoice.setImageResource(R.drawable.ic_audio_yellow_3)
        } else {
            binding.ivVoice.setImageAssetsFolder("assets/lottie/")
            binding.ivVoice.setAnimation("lottie/chat_audio_yellow.json")
            binding.ivVoice.playAnimation()
        }
    }

    override fun onPlayStart(item: MediaRequest) {
        val data = this.mData ?: return
        // Reference equality keeps events for other clips on the shared player from changing this
        // item.
        if (item !== data.audioItem) { return }
        data.playState = STATE_PLAYING
        refreshVoiceState(data)
    }

    override fun onPlayEnd(item: MediaRequest?) {
        val data = this.mData ?: return
        // Both a natural end and a stop leave the clip in PAUSED, so the next tap replays it from
        // the cached request.
        if (item != null && item === data.audioItem) {
            data.playState = STATE_PAUSED
            refreshVoiceState(data)
        }
    }

    override fun onPlayStop(item: MediaRequest?) {
        val data = this.mData ?: return
        if (item != null && item === data.audioItem) {
            data.playState = STATE_PAUSED
            refreshVoiceState(data)
        }
    }

    override fun onClick(v: View) {
        if (mData == null) { return }

        if (v == binding.tvVoiceDuration || v == binding.ivVoice) {
            val tracker = Tracker.current().createEvent("Moses_AudioPlayBtnClick")
            val audioType = LocaleManager.getString(R.string.moses_chat_ai_audio)
            synchronized(tracker) { tracker.b("audio_type", audioType) }
            val conversationName = mData!!.conversationName
            synchronized(tracker) { tracker.b("conversation_name", conversationName) }
            tracker.d()
            val data = this.mData ?: return
            // Only IDLE triggers synthesis, because no clip exists yet.
            if (data.playState == STATE_IDLE) {
                data.playState = STATE_FETCHING
                refreshVoiceState(data)
                // The success callback returns early if the holder has been unbound; onFailure
                // returns the item to IDLE so that a later tap can try again.
                data.runtime.ttsEngine.synthesize(data.runtime, data.ns, data.phrase.en
                        , onSuccess = { _, filePath, duration, _ ->
                            this.mData ?: return@synthesize
                            data.audioItem = MediaRequest.Builder().apply { this.filePath = filePath }.build()
                            data.durationMs = duration
                            val isPlaying = data.runtime.audioPlayer.mediaPlayer?.isPlaying() ?: false
                            if (isPlaying) {
                                // While the player is playing, the clip is kept ready but not
                                // played.
                                data.playState = STATE_PAUSED
                                refreshVoiceState(data)
                            } else {
                                replay(data)
                            }
                        }
                        , onFailure = {
                    data.playState = STATE_IDLE
                    refreshVoiceState(data)
                })
            } else if (data.playState == STATE_FETCHING) {
                // Tapping while a fetch is in flight only redraws the view and starts no second
                // request.
                refreshVoiceState(data)
            } else {
                // READY, PLAYING and PAUSED all hold a cached clip, and replay restarts it.
                replay(data)
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        // idle -> fetching -> ready -> playing <-> paused
        const val STATE_IDLE = 0
        const val STATE_READY = 1
        const val STATE_PLAYING = 2
        /**
         * The numeric values do not follow the lifecycle order; only equality against these
         * constants matters.
         */
        const val STATE_FETCHING = 3
        const val STATE_PAUSED = 4
    }
}
