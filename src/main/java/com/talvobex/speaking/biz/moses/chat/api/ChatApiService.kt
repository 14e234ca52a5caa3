/*
 * Lazily built ChatApi behind a singleton, exposed as RxJava 1 Observables and blocking calls.
 * getInstance must run first: every other member dereferences chatApi with !!, and
 * GrammarCheckSubscriber and TranslateSubscriber read the same field. Sync messages go out encoded
 * by Bays4Handler.handle and come back through Bays4Handler.convert. teachMe writes refreshed
 * signatures back onto the ChatFragmentHost.
 */
package com.talvobex.speaking.biz.moses.chat.api

import android.content.Context
import com.google.gson.Gson
import com.solvilix.bays4.Bays4Handler
import app.util3.AppUtils
import rx.Observable
import chat.ChatFragmentHost
import java.io.IOException

object ChatApiService {
    @JvmField
    var chatApi: ChatApi? = null

    @JvmStatic
    fun getInstance(context: Context):ChatApiService{
        // Created only on the first call; later calls ignore context and return the same object.
        if (chatApi==null){
            chatApi= AppUtils.createApiService(context,ChatApi::class.java) as ChatApi
        }
        return this
    }

    @JvmStatic
    fun getSignatures():Observable<ChatApi.Signatures>{
        return chatApi!!.postSignatures()
    }

    @JvmStatic
    fun syncMessage(msg: ChatApi.SyncMessage):Observable<ChatApi.SyncMessage>{
        // The post happens inside flatMap, so nothing is sent until subscription. The decoded
        // reply must equal msg, or the stream errors with IllegalStateException.
        return Observable.just(msg).flatMap {
            chatApi!!.postSyncMessage(ChatApi.SyncMessageBody(Bays4Handler.handle(msg.toString()))).map { resp ->
                val data1=Gson().fromJson<ChatApi.SyncMessage>(Bays4Handler.convert(resp.data), ChatApi.SyncMessage::class.java)
                if (data1 != msg) throw IllegalStateException("check msg failed")
                data1
            }
        }
    }

    /**
     * Phrases the user could say next. The reply's content is a JSON list of phrases; each gets
     * its zero-based position as seq. Same loop as TranslateSubscriber: 412 refreshes the
     * signatures, a reply that is not yet success is polled again after 3 s, four tries in all.
     */
    fun teachMe(runtime: ChatFragmentHost, body: ChatApi.TeachMeBody): Observable<List<Phrase>> {
        return Observable.create<List<Phrase>> { subscriber ->
            try {
                for (i in 0 until 4) {
                    // execute() and the sleep both block whichever thread subscribes.
                    val response = chatApi!!.requestTeachMe(runtime.signatures, body).execute()
                    if (response.raw().code == 412) {
                        // A 412 retries at once without the sleep but still uses one of the four
                        // tries; a null signatures body throws and reaches onError.
                        runtime.signatures = chatApi!!.getSignatures().execute().body()!!.run {
                            SignatureHelper.buildSignatures(key, signature)
                        }
                    } else {
                        AppUtils.throwHttpError(response)
                        val result = response.body()
                        if (result != null && result.status == "success") {
                            val phrases = Gson().fromJson(result.content, Array<Phrase>::class.java)
                            // Needed because seq is @Transient, so Gson does not fill it.
                            phrases.forEachIndexed { index, phrase -> phrase.seq = index }
                            subscriber.onNext(phrases.toList())
                            subscriber.onCompleted()
                            return@create
                        }
                        Thread.sleep(3000L)
                    }
                }
                throw Exception("teach me failed")
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
    }

    fun fetchChatHistory(s: String): Observable<ChatApi.ChatHistory> {
        // Both requests use the same id. zip emits one ChatHistory once each has emitted, and an
        // error from either ends the stream.
        return Observable.zip(chatApi!!.getChat(s), chatApi!!.getChatMessages(s)) { meta, page -> ChatApi.ChatHistory(meta, page.objects) }
    }

    @Throws(IOException::class)
    fun buildSyncMessage(runtime: ChatFragmentHost, resp: ChatApi.GetReplyResp, l: Long, s: String?):ChatApi.SyncMessage{
        // The fifth field is l / 1000 + 1; for example, l = 1500 gives 2 and l = 999 gives 1.
        val msg = ChatApi.SyncMessage(
            s,
            runtime.chatUuid,
            resp.messageUuid,
            resp.partialMessageUuid,
            l / 1000 + 1,
            resp.partialContent,
            "assistant"
        )
        // Unlike syncMessage, this runs synchronously and returns the server's decoded copy
        // without comparing it with msg; a null body throws.
        val response = chatApi!!.postSyncMessageCall(ChatApi.SyncMessageBody(Bays4Handler.handle(msg.toString()))).execute()
        AppUtils.throwHttpError(response)
        val data = Gson().fromJson<ChatApi.SyncMessage>(Bays4Handler.convert(response.body()!!.data), ChatApi.SyncMessage::class.java)
        return data
    }
}
