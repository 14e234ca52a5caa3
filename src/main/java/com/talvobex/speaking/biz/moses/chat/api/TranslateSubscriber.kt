/*
 * Translation request using the same four-try, 412-refresh, 3 s wait loop as
 * GrammarCheckSubscriber, run on the subscribing thread each time its Observable is subscribed;
 * refreshed signatures are stored on the host for later calls.
 */
package com.talvobex.speaking.biz.moses.chat.api

import app.util3.AppUtils
import rx.Observable
import rx.Subscriber
import chat.ChatFragmentHost

class TranslateSubscriber(
    private val runtime: ChatFragmentHost,
    private val body: ChatApi.TranslateBody
) : Observable.OnSubscribe<ChatApi.TranslateResp>   {

    override fun call(subscriber: Subscriber<in ChatApi.TranslateResp>) {
        val host = runtime
        val translateBody = body
        try {
            subscriber.onStart()
            for (i in 0 until 4) {
                val response = ChatApiService.chatApi!!.translate(host.signatures, translateBody).execute()
                // 412: signatures expired, fetch new ones and retry
                if (response.raw().code == 412) {
                    host.signatures = ChatApiService.chatApi!!.getSignatures().execute().body()!!.run {
                        SignatureHelper.buildSignatures(key, signature)
                    }
                } else {
                    AppUtils.throwHttpError(response)
                    val result = response.body()
                    // Any status other than "pending" is emitted, so a failure status reaches
                    // onNext rather than onError; only a null body or "pending" is polled again.
                    if (result != null && result.status != "pending") {
                        subscriber.onNext(result)
                        subscriber.onCompleted()
                        return
                    } else {
                        Thread.sleep(3000L)
                    }
                }
            }
            // Reached after four tries without a final reply.
            throw Exception("translate failed")
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }

}
