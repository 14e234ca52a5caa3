package app.net.resp

import com.solvilix.base.http.resp.v3.RespException
import net.melsatia.ApiCallback
import ok.OneArgFunction

/**
 * Every callback is optional. A missing boolean callback answers false, meaning unhandled or not
 * retryable. Missing Unit callbacks do nothing.
 */
class ResponseSubscriber(
    private val onNext: OneArgFunction<Any?, Unit>?,
    private val isHandledError: OneArgFunction<RespException, Boolean>?,
    private val isRetryable: OneArgFunction<RespException, Boolean>?,
    private val onErrorCallback: OneArgFunction<Throwable, Unit>?,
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
