/*
 * Uploads a recorded audio file, then saves a chat record that points at it. Both calls block,
 * which is why HistoryStore runs the task on its background thread. Any failure is logged with the
 * message id and swallowed, and nothing is retried.
 */
package com.talvobex.speaking.biz.moses.history

import android.content.Context
import android.util.Log
import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.api.OssApiService
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService

class HistorySubmitTask(
    private val context: Context,
    private val audio: String,
    private val type: String,
    private val duration: Long,
    private val messageId: String
) : Runnable {

    override fun run() {
        try {
            // The file is uploaded under "moses_media_audio" with the given type; the key in the
            // returned token identifies the upload in the record below.
            val ossToken: OssApi.OssToken = OssApiService.getInstance(context).uploadFileBlocking(
                audio,
                "moses_media_audio",
                type
            )
            val apiService: ChatApiService = ChatApiService.getInstance(context)
            val record: ChatApi.ChatRecord = ChatApi.ChatRecord(duration, ossToken.key, messageId)
            // execute() runs the save synchronously on this thread; `!!` throws if chatApi is
            // null, and the catch below handles that.
            apiService.chatApi!!.saveChatResource(
                record
            ).execute()
        } catch (tr: Throwable) {
            // Catching Throwable keeps any upload or save failure from escaping to the handler
            // thread.
            Log.e(
                "HistoryStore", "submit error, $messageId", tr
            )
        }
    }
}
