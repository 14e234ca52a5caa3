/*
 * Requests a revised version of one answer and emits the ExamApi.ReviseResult once the service
 * reports "success", blocking the subscribing thread until then. Up to three attempts are made. A
 * 412 reply spends an attempt refreshing session.signatures, any other non-success reply waits 3
 * s, and every exception ends the stream with onError.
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

import retrofit2.Response

import rx.Observable
import rx.Subscriber

internal class ReviseOnSubscribe(
    private val examService: ExamApiClient,
    private val answerCookie: ExamApi.AnswerCookie,
    private val chatUuid: Long,
    private val session: ChatFragmentHost
) : Observable.OnSubscribe<ExamApi.ReviseResult> {
  override fun call(subscriber: Subscriber<in ExamApi.ReviseResult>) {
    val body: MutableMap<String, Any> = HashMap()
    body["exam_chat_message_id"] = answerCookie.id
    body["chat_uuid"] = chatUuid
    subscriber.onStart()

    // Signatures are read from session on each attempt, so a set refreshed after a 412 is sent on
    // the next try; three 412 replies in a row end in the timeout error.
    for (i in 0..2) {
      try {
        val response: Response<ExamApi.ReviseResult> =
            examService.api.reviseAnswer(session.signatures, body).execute()
        if (response.raw().code == 412) {
          // 412: fetch fresh signatures, rebuild the cookie and try again
          ChatApiService.getInstance(session.host.context)
          val signatures: ChatApi.Signatures =
              ChatApiService.chatApi!!.getSignatures().execute()
                  .body()!!
          session.signatures = SignatureHelper.buildSignatures(signatures.key, signatures.signature)
        } else {
          // If this throws for the response, the catch ends the stream rather than retrying.
          AppUtils.throwHttpError(response)
          val result: ExamApi.ReviseResult? = response.body()
          if (result != null && TextUtils.equals(result.status, "success")) {
            subscriber.onNext(result)
            subscriber.onCompleted()
            return
          }
          Thread.sleep(3000)
        }
      } catch (e: Throwable) {
        subscriber.onError(e)
        return
      }
    }
    subscriber.onError(AsyncTaskTimeoutException("revise timeout"))
  }
}
