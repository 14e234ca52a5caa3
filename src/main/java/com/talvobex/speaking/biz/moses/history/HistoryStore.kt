/*
 * Runs history uploads one at a time on one shared background thread. submit wraps its arguments
 * in a HistorySubmitTask and posts it to a handler. The handler's HandlerThread starts on the
 * first call, is reused after that and is never stopped here.
 */
package com.talvobex.speaking.biz.moses.history

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

class HistoryStore {

    companion object {
        @Volatile
        private var handler: Handler? = null

        fun submit(
            context: Context, audio: String, type: String, duration: Long,
            messageId: String
        ) {
            val task = HistorySubmitTask(
                context,
                audio,
                type,
                duration,
                messageId,
            )
            // Locking on the companion stops two concurrent first calls from starting two threads;
            // @Volatile makes the handler visible across threads.
            synchronized(this) {
                if (null == handler) {
                    val ht = HandlerThread("HistoryStore")
                    ht.start()
                    handler = Handler(ht.looper)
                }
                handler?.post(task)
            }
        }
    }
}
