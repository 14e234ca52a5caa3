/*
 * Turns a Retrofit Call into a completion-only source that executes synchronously for each
 * subscriber. A successful response completes, while a failed response or thrown error is sent as
 * onError, unless the subscriber has already unsubscribed.
 */
package retrofit2.adapter.rxjava

import kotlin.jvm.internal.t_2
import reactive.CompletionSource
import retrofit2.Call

class c_2(val call: Call<*>) : CompletionSource.OnSubscribe {

  override fun call(subscriber: CompletionSource.Subscriber?) {
    // A null subscriber throws NullPointerException here.
    val subscriber = subscriber!!
    // Since Call is a one-shot type, clone it for each new subscriber.
    val call = call.clone()

    val arbiter = b_2(this, call)
    val subscription = rx.subscriptions.a_2(arbiter)
    // The subscription is handed over before execution, so the subscriber can unsubscribe and
    // suppress the result.
    subscriber.onSubscribe(subscription)

    try {
      val response = call.execute()
      if (!subscription.isUnsubscribed) {
        when {
          response.isSuccessful -> subscriber.onCompleted()
          else -> subscriber.onError(HttpException(response))
        }
      }
    } catch (t: Throwable) {
      t_2.j(t)
      if (!subscription.isUnsubscribed) {
        subscriber.onError(t)
      }
    }
  }
}
