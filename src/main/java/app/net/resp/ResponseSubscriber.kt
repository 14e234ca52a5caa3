/*
 * Adapts ApiCallback to four optional lambdas, with each override forwarding to its lambda. When a
 * lambda is null, a business error counts as unhandled and a network error as not retryable (both
 * return false), and onError or onNext events are ignored.
 */
package app.net.resp

import com.solvilix.base.http.resp.v3.RespException
import net.melsatia.ApiCallback

class ResponseSubscriber(
    private val onNext: Function1<Any?, Unit>?,
    private val isHandledError: Function1<RespException, Boolean>?,
    private val isRetryable: Function1<RespException, Boolean>?,
    private val onErrorCallback: Function1<Throwable, Unit>?,
) : ApiCallback<Any?>() {

    override fun onBizError(resp: RespException): Boolean {
        return isHandledError?.invoke(resp) ?: false
    }

    override fun onNetError(resp: RespException): Boolean {
        return isRetryable?.invoke(resp) ?: false
    }

    override fun onError(th: Throwable) {
        onErrorCallback?.invoke(th)
    }

    override fun onNext(value: Any?) {
        onNext?.invoke(value)
    }
}
