/*
 * Ties playback events from SpeakAudioPlayer to the speed option icons. On start, only the
 * selected speed view shows and runs its GIF, and every other view is reset to the static icon.
 * Error, stop and play all reset every view through stopAllGifs, and progress is ignored.
 */
package com.talvobex.speaking.biz.partner

import app.speak.audio.SpeakAudioPlayer
import com.talvobex.speaking.R

class PartnerAudioListener(private val activity: PartnerActivity) : SpeakAudioPlayer.PlaybackListener {
    override fun onError() {
        activity.stopAllGifs()
    }

    override fun onStart() {
        // The icon animates only if the selected view already has a GIF drawable; otherwise it is
        // left unchanged.
        activity.speakSpeedViews.forEach {
            if (it == activity.selectedSpeedView) {
                val gif = it.getSpeakGifDrawable()
                if (gif != null) {
                    it.binding.ivSpeakGif.setImageDrawable(gif)
                    gif.start()
                }
            } else {
                it.getSpeakGifDrawable()?.stop()
                it.binding.ivSpeakGif.setImageResource(R.drawable.ic_audio_icon)
            }
        }
    }

    override fun onStop() {
        activity.stopAllGifs()
    }

    override fun onProgress(position: Long, duration: Long) {
    }

    /**
     * This also resets every icon; only onStart animates one.
     */
    override fun onPlay() {
        activity.stopAllGifs()
    }

}
