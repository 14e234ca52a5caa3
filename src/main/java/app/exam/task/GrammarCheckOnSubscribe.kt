/*
 * Asks the exam service for a grammar check of one answer and emits the returned
 * ExamApi.GrammarCheckResult unchanged, blocking the subscribing thread while it waits. It uses
 * the same retry shape as the score task but allows only three attempts. A 412 reply refreshes
 * session.signatures and retries without waiting, and any other reply not marked "success" sleeps
 * 3 s. Errors from the request, the signature fetch or the sleep go to onError, and running out of
 * attempts yields AsyncTaskTimeoutException.
 */
package app.exam.task

import android.text.TextUtils

import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper

import com.talvobex.speaking.base.model.AsyncTaskTimeoutException
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient

import app.util3.AppUtils

import chat.ChatFragmentHost

import rx.Observable
import rx.Subscriber

internal class GrammarCheckOnSubscribe(
    private val examService: ExamApiClient,
    private val answerCookie: ExamApi.AnswerCookie,
    private val chatUuid: Long,
    private val session: ChatFragmentHost
) : Observable.OnSubscribe<ExamApi.GrammarCheckResult> {
  override fun call(subscriber: Subscriber<in ExamApi.GrammarCheckResult>) {
    val body: MutableMap<String, Any> = HashMap()
    body["exam_chat_message_id"] = answerCookie.id
    body["chat_uuid"] = chatUuid
    subscriber.onStart()
    // The body is built once and reused. session.signatures is read again on each attempt, so a
    // refreshed cookie is used on the next try.
    for (i in 0..2) {
      try {
        val response = examService.api.checkGrammar(session.signatures, body).execute()
        if (response.raw().code == 412) {
          // 412: fetch fresh signatures, rebuild the cookie and try again
          ChatApiService.getInstance(session.host.context)
          // The !! calls turn a missing chatApi or an empty signature body into an exception,
          // which the catch reports through onError instead of retrying.
          val signatures: ChatApi.Signatures =
              ChatApiService.chatApi!!.getSignatures().execute()
                  .body()!!
          session.signatures = SignatureHelper.buildSignatures(signatures.key, signatures.signature)
        } else {
          AppUtils.throwHttpError(response)
          val result: ExamApi.GrammarCheckResult? = response.body()
          if (result != null && TextUtils.equals(result.status, "success")) {
            subscriber.onNext(result)
            subscriber.onCompleted()
            return
          } else {
            // The sleep also runs after the third attempt, so three pending replies cost about 9 s
            // of waiting before the timeout error.
            Thread.sleep(3000)
          }
        }
      } catch (e: Throwable) {
        subscriber.onError(e)
        return
      }
    }
    subscriber.onError(AsyncTaskTimeoutException("grammar check timeout"))
  }
}
