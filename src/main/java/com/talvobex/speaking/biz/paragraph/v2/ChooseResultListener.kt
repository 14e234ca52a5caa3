/*
 * Drives the choose-then-practise step of the learn screen. Confirming hides the choose container,
 * shows the practice container and swaps the player's event listener for ChoosePlaybackListener.
 * Cancelling opens the finish screen and closes this activity. ChoosePlaybackListener shares state
 * with the activity: it writes each position into playbackPosition and the progress model, and
 * reads sentenceData and isLastSentence to decide when to pause.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.content.Intent
import android.view.View
import androidx.core.view.y0_2
import app.media.MediaRequest

class ChooseResultListener(private val activity: ParagraphLearnV2Activity) : ChooseView.ChooseListener {

    override fun onConfirm() {
        activity.binding!!.containerChoose.visibility = View.GONE
        activity.binding!!.containerPractice.visibility = View.VISIBLE
        activity.videoPlayer.setEventListener(ChoosePlaybackListener(activity))
    }

    override fun onCancel() {
        activity.startActivity(Intent(activity, ParagraphLearnFinishActivity::class.java))
        activity.finish()
    }

    class ChoosePlaybackListener(val activity: ParagraphLearnV2Activity) : y0_2() {
        override fun f(newItem: MediaRequest) {
            if (activity.isLastSentence) {
                activity.hasFinishedPlaying = true
                activity.viewModel.updatePlayState(false)
            }
        }

        override fun h(position: Long, duration: Long) {
            activity.playbackPosition = position
            activity.viewModel.progress.progress = position

            val sentence = activity.sentenceData
            val endTime = sentence.endTime

            // Pause once playback passes the end of the current sentence
            if (sentence.text != null && endTime != null && position >= endTime) {
                // The last sentence is never paused here, so it plays on. Only f sets
                // hasFinishedPlaying and clears the play state, and only for that last sentence.
                if (!activity.isLastSentence) {
                    activity.videoPlayer.pause()
                    activity.viewModel.updatePlayState(false)
                }
            }
        }
    }

}
