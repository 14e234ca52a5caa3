/*
 * When practice finishes, marks the choose container as checked and hides both containers. It then
 * retitles the video for a second listen and installs PracticePlaybackListener on the player.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.view.View
import androidx.core.view.y0_2
import app.media.MediaRequest

class PracticeResultListener(private val activity: ParagraphLearnV2Activity) : PracticeView.PracticeListener {

    override fun onFinished() {
        activity.binding!!.containerChoose.setCheck(true)
        activity.binding!!.containerPractice.visibility = View.GONE
        activity.binding!!.containerChoose.visibility = View.GONE

        activity.binding!!.videoTitle.text = "How much can you understand when  listening again without subtitles?"
        activity.videoPlayer.setEventListener(PracticePlaybackListener(activity))
    }

    /**
     * Copies each position into the activity and its progress model. From f it shows the choose
     * container again, which brings the choose step back for the pass without subtitles.
     */
    class PracticePlaybackListener(private val activity: ParagraphLearnV2Activity) : y0_2() {
        override fun f(newItem: MediaRequest) {
            activity.binding!!.containerChoose.visibility = View.VISIBLE
        }

        override fun h(position: Long, duration: Long) {
            activity.playbackPosition = position
            activity.viewModel.progress.progress = position
        }
    }
}
