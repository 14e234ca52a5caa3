/*
 * Runs after the welcome has been synced. It replaces the loading row with a playable assistant
 * message at the same position and moves the board's progress to it. It then switches the page to
 * idle mode and saves the audio to history under the server message id.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import chat.ChatMode
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.chat.review.control.ChatIdleMode
import com.talvobex.speaking.biz.moses.history.HistoryStore
import com.talvobex.speaking.biz.moses.msg.FavoritesMessageMeta
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import com.talvobex.speaking.biz.moses.msg.LhsMessageRenderer
import app.media.MediaRequest
import app.recycler.RendererAdapter
import app.interview.review.InterviewReviewSession
import app.util.CoreHelper

class WelcomeReadyCallback(
        private val adapter: RendererAdapter,
        private val loading: LhsLoadingRenderer.LoadingItem,
        private val runtime: InterviewReviewSession,
        private val content: String,
        private val audioFilePath: String,
        private val audioDurationMillis: Long,
        private val audioFileType: String,
        private val board: ReviewBoard,
        private val onFinished: (Class<out ChatMode>) -> Unit
) : (ChatApi.SyncMessage) -> Unit {
    override fun invoke(cookie: ChatApi.SyncMessage) {
        val index = adapter.indexOfItem(loading)
        // With the loading row gone from the adapter there is no position to fill, so the result
        // is dropped.
        if (index < 0) {
            return
        }
        adapter.removeItem(loading)
        val request = MediaRequest.Builder()
        request.filePath = audioFilePath
        val data = LhsMessageRenderer.LhsMessageData(
                runtime,
                content,
                request.build(),
                audioDurationMillis
        )
        // The favorites metadata keys the audio by the id that the sync call returned.
        data.messageItem = FavoritesMessageMeta(audioFilePath, audioFileType, cookie.id)
        data.viewId = R.id.lhs_msg_play_btn
        data.startPlayback()
        data.setBounds(
                0,
                CoreHelper.getDimensionPixelSize2(2131167493),
                0,
                0
        )
        // The message takes the index the loading row had, so a loading row at 1 is replaced by
        // the message at 1.
        adapter.insertItem(index, data)
        adapter.removeItem(loading)
        board.setProgress(index)
        onFinished(ChatIdleMode::class.java)
        // History gets the duration in whole seconds, rounded down the same way as the sync
        // message.
        HistoryStore.submit(
                runtime.host.context,
                audioFilePath,
                audioFileType,
                audioDurationMillis / 1000,
                cookie.id
        )
    }
}
