/*
 * Runs a polling chat-reply request as an observable source. It fetches a TTS token once, then
 * repeatedly requests a reply using the host's current signatures. A 412 response refreshes those
 * signatures and retries at once. Partial replies are voiced to an audio file, given media,
 * duration and a sync message, and emitted as they arrive. Collected partial texts are joined into
 * the final success reply, which ends the stream, and any exception is routed to onError.
 */
package app.db

import chat.ChatFragmentHost
import app.media.MediaRequest
import rx.Observable
import rx.Subscriber
import app.util3.AppUtils
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper

class TransportTask(
    val first: Any,
    val second: Any,
    val third: Any
) : Observable.OnSubscribe<Any?> {

    override fun call(obj: Subscriber<in Any?>) {
        (first as ChatFragmentHost).let { runtime ->
            second as ChatApi.GetReplyBody
            third as String
            obj as Subscriber<Any?>
            try {
                obj.onStart()
                // The token is fetched only once and reused for every partial synthesis in the
                // loop.
                val ttsToken = ChatApiService.chatApi!!.getTtsTokenCall().execute().body()!! as ChatApi.TtsToken
                val arrayList = ArrayList<String?>()
                // The check below reads the count before decrementing it: 412s see 3, 2, 1 and 0
                // and refresh, and the fifth sees -1 and throws, so at most four refreshes happen.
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
                        // Without this bound, a server that keeps rejecting signatures would loop
                        // forever.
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
                            // The success body's own content is replaced by every collected
                            // partial text joined with single spaces, e.g. "Hi" and "there" give
                            // "Hi there".
                            getReplyResp.content = arrayList.joinToString(" ")
                            obj.onNext(getReplyResp)
                            obj.onCompleted()
                            return
                        }
                        if (status
                            == "partial"
                        ) {
                            // Partials carrying -1 as their uuid are neither collected nor
                            // emitted, but polling still continues.
                            if (getReplyResp.partialMessageUuid != -1L) {
                                arrayList.add(getReplyResp.content)
                                val url = runtime.ttsEngine
                                val message = third as String
                                // The current time in milliseconds becomes the last synthesis
                                // argument.
                                val append = StringBuilder()
                                    .append(System.currentTimeMillis())
                                    .append("")
                                val ttsFile =
                                    url.synthesizeToFile(ttsToken, message, getReplyResp.content, append.toString())
                                val builder = MediaRequest.Builder()
                                builder.filePath = ttsFile.absolutePath
                                getReplyResp.media = builder.build()

                                getReplyResp.duration = app.utils.AppUtils.getVideoDurationMs(ttsFile.absolutePath)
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
                        // Every non-412 reply that is not success waits 1.5 s before the next
                        // poll, including statuses other than partial.
                        Thread.sleep(1500L)
                    }
                }
            } catch (e: Exception) {
                // Failed non-null assertions land here too and reach the subscriber as errors.
                obj.onError(e)
            }
        }
    }
}
