/*
 * Receives synthesized audio for a message. If the message is still in the adapter, it sets the
 * audio file and duration, starts playback and refreshes the row.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer
import app.media.MediaRequest

internal class RevisedAudioCallback(private val impl: ExamMessageBoardImpl, private val msg: LhsMessageRenderer.LhsMessageData) : Function4<String, String, Long, String, Unit> {

    override fun invoke(text: String, audio: String, durationMs: Long, md5: String) {
        // A message no longer in the adapter is skipped, so no playback starts for it and the
        // synthesized text and md5 go unused.
        if (impl.adapter.indexOfItem(msg) < 0) {
            return
        }
        msg.playbackItem = MediaRequest.Builder().apply {
            filePath = audio
        }.build()
        msg.durationMs = durationMs
        msg.startPlayback()
        impl.adapter.updateItem(msg)
    }
}
