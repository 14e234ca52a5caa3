/*
 * Runs a grammar check each time the Observable it backs is subscribed. It posts the body with the
 * host's signatures up to four times on the subscribing thread. After a 412 it replaces the
 * signatures; after any other reply that is not success it waits 3 s. The first success is
 * emitted, and otherwise AsyncTaskTimeoutException or any thrown error goes to onError.
 */
package com.talvobex.speaking.biz.moses.chat.api

import com.talvobex.speaking.base.model.AsyncTaskTimeoutException
import app.util3.AppUtils
import rx.Observable
import rx.Subscriber
import chat.ChatFragmentHost

class GrammarCheckSubscriber(
    private val chatFragmentHost: ChatFragmentHost,
    private val grammarCheckBody: ChatApi.GrammarCheckBody
) : Observable.OnSubscribe<ChatApi.GrammarCheckResp> {
    override fun call(subscriber: Subscriber<in ChatApi.GrammarCheckResp>) {
        val runtime = chatFragmentHost
        val body = grammarCheckBody
        try {
            subscriber.onStart()
            for (i in 0 until 4) {
                val response = ChatApiService.chatApi!!.checkGrammar(runtime.signatures, body).execute()
                // 412: signatures expired, fetch new ones and retry
                if (response.raw().code == 412) {
                    runtime.signatures = ChatApiService.chatApi!!.getSignatures().execute().body()!!.run {
                        SignatureHelper.buildSignatures(key, signature)
                    }
                } else {
                    AppUtils.throwHttpError(response)
                    val result = response.body()
                    // Only status "success" ends the loop; any other status, or a null body, is
                    // retried like a pending one.
                    if (result != null && result.status == "success") {
                        subscriber.onNext(result)
                        subscriber.onCompleted()
                        return
                    } else {
                        Thread.sleep(3000L)
                    }
                }
            }
            throw AsyncTaskTimeoutException("grammarCheck failed")
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }

}
