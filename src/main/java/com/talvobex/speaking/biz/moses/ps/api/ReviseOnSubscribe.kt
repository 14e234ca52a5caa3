/*
 * Sends a scenario prompt and blocks until the server reports success, then delivers that result
 * to one subscriber. Each pass calls sendPrompt synchronously. A 412 swaps in a freshly built
 * signature, and a non-success body waits three seconds before trying again. Both cases use up the
 * same three attempts. The subscriber gets onNext and onCompleted, the caught error, or a timeout
 * error.
 */
package com.talvobex.speaking.biz.moses.ps.api

import android.content.Context
import android.text.TextUtils
import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper
import com.talvobex.speaking.base.model.AsyncTaskTimeoutException
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import app.util3.AppUtils
import rx.Observable
import rx.Subscriber

class ReviseOnSubscribe(
    val sign: String,
    val service: PersonalizedScenariosApiService,
    val scenarioId: String,
    val body: HashMap<String, Long>,
    val context: Context,
) : Observable.OnSubscribe<PersonalizedScenariosApi.Prompt> {

    override fun call(childSubscriber: Subscriber<in PersonalizedScenariosApi.Prompt>) {
        var finish = false
        var retryIndex = 0
        var signCurrent = sign
        // Signature refreshes and polling waits share this limit, so three non-success bodies end
        // after about 9 s of sleeping and then time out.
        while (!finish && retryIndex < 3) {
            try {
                val obResult = service.api.sendPrompt(scenarioId, signCurrent, body).execute()
                if (obResult.code() == 412) {
                    // signature rejected: fetch a fresh one and try again
                    ChatApiService.getInstance(context)
                    val chatApi = ChatApiService.chatApi

                    // A null chatApi or a null body throws here, and the catch below reports it.
                    val signatures = chatApi!!.getSignatures().execute().body()

                    signCurrent = SignatureHelper.buildSignatures(signatures!!.key, signatures.signature)
                    retryIndex++
                } else {
                    AppUtils.throwHttpError(obResult)
                    val result = obResult.body()

                    if (result != null && TextUtils.equals(result.status, "success")) {
                        finish = true
                        childSubscriber.onNext(result)
                        childSubscriber.onCompleted()
                    } else {
                        //polling interval
                        Thread.sleep(3000)
                        retryIndex++
                    }
                }
            } catch (e: Throwable) {
                // Any failure ends the subscription at once, with no further attempts.
                childSubscriber.onError(e)
                return
            }
        }
        if (!finish) {
            childSubscriber.onError(AsyncTaskTimeoutException("revise timeout"))
        }
    }
}
