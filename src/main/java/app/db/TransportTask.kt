package app.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import chat.ChatFragmentHost
import app.media.MediaRequest
import app.priority.PriorityMapper
import rx.Observable
import rx.Subscriber
import app.transport.TransportEvent
import app.transport.TransportTarget
import app.util3.AppUtils
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper

class TransportTask(
    val first: Any,
    val second: Any,
    val third: Any
) : LogStore.DbFunction, Observable.OnSubscribe<Any?> {

    override fun apply(obj: Any?): Any? {
        return (first as LogStore).let { store ->
            val transportEvent = second as TransportEvent
            val transportContext = third as TransportTarget
            val sQLiteDatabase = obj as SQLiteDatabase
            // Database size is page_count times page_size, e.g. 1000 pages of 4096 bytes is
            // 4,096,000; at or above the limit the event is recorded as dropped and -1 returned.
            if (store.database().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.database()
                    .compileStatement("PRAGMA page_size").simpleQueryForLong() >= store.config.maxDbSize()
            ) {
                store.recordLogEventDropped(1L, LogEventDropped.Reason.CACHE_FULL, transportEvent.transportName())
                -1L
            } else {
                // An existing context id is reused; otherwise a new context row is inserted with
                // next_request_ms 0.
                var contextId: Long? = store.insertContext(sQLiteDatabase, transportContext)
                if (contextId == null) {
                    val contentValues = ContentValues()
                    contentValues.put("backend_name", transportContext.backendName())
                    contentValues.put("priority", PriorityMapper.toInt(transportContext.priority()))
                    contentValues.put("next_request_ms", 0)
                    // The extras column is written only when extras exist, Base64-encoded with
                    // default flags.
                    if (transportContext.extras() != null) {
                        contentValues.put(
                            "extras",
                            Base64.encodeToString(
                                transportContext.extras(),
                                0
                            )
                        )
                    }
                    contextId = sQLiteDatabase.insert("transport_contexts", null, contentValues)
                }
                val maxBlobByteSizePerRow = store.config.maxBlobByteSizePerRow()
                val bytes = transportEvent.encodedPayload().bytes
                // A payload exactly at the limit still counts as inline.
                val inlinePayload = bytes.size <= maxBlobByteSizePerRow
                val contentValues2 = ContentValues()
                contentValues2.put("context_id", java.lang.Long.valueOf(contextId as Long))
                contentValues2.put("transport_name", transportEvent.transportName())
                contentValues2.put("timestamp_ms", java.lang.Long.valueOf(transportEvent.timestampMs()))
                contentValues2.put("uptime_ms", java.lang.Long.valueOf(transportEvent.uptimeMs()))
                contentValues2.put("payload_encoding", transportEvent.encodedPayload().encoding.name)
                contentValues2.put("code", transportEvent.code())
                contentValues2.put("num_attempts", 0)
                contentValues2.put("inline", java.lang.Boolean.valueOf(inlinePayload))
                // Non-inline rows keep an empty payload; their bytes live in event_payloads.
                contentValues2.put("payload", if (inlinePayload) bytes else ByteArray(0))
                val insert = sQLiteDatabase.insert("events", null, contentValues2)
                // Payloads over the per-row limit are split into numbered chunks
                if (!inlinePayload) {
                    // A 10-byte payload with a limit of 4 gives ceil(2.5) = 3 chunks: bytes 0-3,
                    // 4-7 and 8-9, numbered 1 to 3.
                    val ceil = Math.ceil(bytes.size.toDouble() / maxBlobByteSizePerRow.toDouble()).toInt()
                    for (i in 1..ceil) {
                        val fromIndex = (i - 1) * maxBlobByteSizePerRow
                        val copyOfRange = bytes.copyOfRange(fromIndex, Math.min(i * maxBlobByteSizePerRow, bytes.size))
                        val contentValues3 = ContentValues()
                        contentValues3.put("event_id", insert)
                        contentValues3.put("sequence_num", i)
                        contentValues3.put("bytes", copyOfRange)
                        sQLiteDatabase.insert("event_payloads", null, contentValues3)
                    }
                }
                // One event_metadata row per metadata entry, all tied to the new event id.
                for ((key, value) in transportEvent.metadata()) {
                    val contentValues4 = ContentValues()
                    contentValues4.put("event_id", insert)
                    contentValues4.put("name", key)
                    contentValues4.put("value", value)
                    sQLiteDatabase.insert("event_metadata", null, contentValues4)
                }
                // The new events row id is the result.
                insert
            }
        }
    }

    override fun call(obj: Any?) {
        (first as ChatFragmentHost).let { runtime ->
            second as ChatApi.GetReplyBody
            third as String
            obj as Subscriber<Any?>
            try {
                obj.onStart()
                // The token is fetched once and reused for every partial reply; a null body throws
                // and reaches onError.
                val ttsToken = ChatApiService.chatApi!!.getTtsTokenCall().execute().body()!! as ChatApi.TtsToken
                val arrayList = ArrayList<String?>()
                // The count is checked before decrementing, so four signature refreshes are tried
                // and the fifth 412 throws.
                var retriesLeft = 3
                while (true) {
                    val execute2 = ChatApiService.chatApi!!.requestReply(
                        runtime.signatures,
                        second as ChatApi.GetReplyBody
                    ).execute()
                    if (execute2.code() == 412) {
                        // Signatures were rejected: refresh them and retry
                        val remaining = retriesLeft
                        retriesLeft = remaining - 1
                        if (remaining < 0) {
                            throw Exception("get replay failed")
                        }
                        val execute3 =
                            ChatApiService.chatApi!!.getSignatures().execute()
                        val signatures = execute3.body()!! as ChatApi.Signatures
                        runtime.signatures =
                            SignatureHelper.buildSignatures(
                                signatures.key,
                                signatures.signature
                            )
                    } else {
                        AppUtils.throwHttpError(execute2)
                        val getReplyResp = execute2.body()!! as ChatApi.GetReplyResp
                        val status = getReplyResp.status
                        if (status
                            == "success"
                        ) {
                            // The final content is the collected partial contents joined by
                            // spaces, e.g. "Hi" and "there" give "Hi there".
                            getReplyResp.content = arrayList.joinToString(" ")
                            obj.onNext(getReplyResp)
                            obj.onCompleted()
                            return
                        }
                        if (status
                            == "partial"
                        ) {
                            // A partial reply with uuid -1 is skipped, but polling continues.
                            if (getReplyResp.partialMessageUuid != -1L) {
                                arrayList.add(getReplyResp.content)
                                val url = runtime.ttsEngine
                                val message = third as String
                                // The current time in milliseconds, as text, is passed as the last
                                // argument to synthesizeToFile.
                                val append = StringBuilder()
                                    .append(System.currentTimeMillis())
                                    .append("")
                                val ttsFile =
                                    url.synthesizeToFile(ttsToken, message, getReplyResp.content, append.toString())
                                val builder = MediaRequest.Builder()
                                builder.filePath = ttsFile.absolutePath
                                getReplyResp.media = builder.build()

                                getReplyResp.duration = AppUtils.getVideoDurationMs(ttsFile.absolutePath)
                                getReplyResp.audio = ttsFile.absolutePath
                                getReplyResp.audioType = "mp3"

                                getReplyResp.msg = ChatApiService.buildSyncMessage(
                                    runtime,
                                    getReplyResp,
                                    getReplyResp.duration,
                                    (second as ChatApi.GetReplyBody).sceneId
                                )
                                obj.onNext(getReplyResp)
                            }
                        }
                        // Any status other than success polls again after 1.5 seconds.
                        Thread.sleep(1500L)
                    }
                }
            } catch (e: Exception) {
                // Every failure, including the retry limit, ends in onError, and onCompleted is
                // not called.
                obj.onError(e)
            }
        }
    }
}
