/*
 * Player event listener that copies each reported position into the activity and its progress
 * model. From f, it makes the choose container visible.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.view.View
import androidx.core.view.y0_2
import app.media.MediaRequest

class PlaybackProgressListener(private val activity: ParagraphLearnV2Activity) : y0_2() {
    override fun f(newItem: MediaRequest) {
        activity.binding!!.containerChoose.visibility = View.VISIBLE
    }

    override fun h(position: Long, duration: Long) {
        activity.playbackPosition = position
        activity.viewModel.progress.progress = position
    }
}
