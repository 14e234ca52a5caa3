/*
 * Polls the exam service for one answer's score and emits it as a single ExamApi.Score, blocking
 * the subscribing thread while it does. Each attempt sends the same body with the host's current
 * signatures. A 412 reply swaps in freshly fetched signatures and retries at once, while a reply
 * not marked "success" waits 3 s before the next try. Any thrown error ends the stream through
 * onError.
 */
package app.exam.task

import android.text.TextUtils

import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper

import com.talvobex.speaking.base.model.AsyncTaskTimeoutException
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.solvilix.base.http.Model

import app.util3.AppUtils

import chat.ChatFragmentHost

import retrofit2.Response

import rx.Observable
import rx.Subscriber

internal class FetchScoreOnSubscribe(
    private val examService: ExamApiClient,
    private val answerCookie: ExamApi.AnswerCookie,
    private val chatUuid: Long,
    private val session: ChatFragmentHost
) : Observable.OnSubscribe<ExamApi.Score> {
  override fun call(subscriber: Subscriber<in ExamApi.Score>) {
    val body: MutableMap<String, Any> = HashMap()
    body["exam_chat_message_id"] = answerCookie.id
    body["chat_uuid"] = chatUuid
    subscriber.onStart()
    // The range is inclusive, so there are seven attempts; seven non-success replies spend about
    // 21 s sleeping before the timeout error.
    for (i in 0..6) {
      try {
        val response: Response<ExamApi.ScoreResult> =
            examService.api.submitScores(session.signatures, body).execute()
        if (response.raw().code == 412) {
          // 412: fetch fresh signatures, rebuild the cookie and try again
          ChatApiService.getInstance(session.host.context)
          val signatures =
              ChatApiService.chatApi!!.getSignatures().execute()
                  .body()
          session.signatures = SignatureHelper.buildSignatures(signatures!!.key, signatures.signature)
        } else {
          AppUtils.throwHttpError(response)
          val result = response.body()
          if (result != null && TextUtils.equals("success", result.status)) {
            // The score arrives as JSON text in content and is parsed here; a parse failure lands
            // in the catch below.
            val score: ExamApi.Score = Model.fromJson(result.content, ExamApi.Score::class.java)
            subscriber.onNext(score)
            subscriber.onCompleted()
            return
          } else {
            Thread.sleep(3000)
          }
        }
      } catch (e: Throwable) {
        subscriber.onError(e)
        return
      }
    }
    subscriber.onError(AsyncTaskTimeoutException("fetch score timeout"))
  }
}
