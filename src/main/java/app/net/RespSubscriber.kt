package app.net

import com.solvilix.base.http.exception.HttpRespException
import com.solvilix.base.http.exception.NetworkRespException
import com.solvilix.base.http.exception.RespException
import retrofit2.HttpException
import rx.Subscriber
import java.io.IOException

/**
 * Subscriber of the older API calls: a value goes to onSuccess, any failure to onRespError as a
 * RespException (HTTP error status, network failure, or other).
 */
abstract class RespSubscriber<T> : Subscriber<T>() {

    abstract fun onSuccess(data: T)

    abstract fun onRespError(e: RespException)

    override fun onNext(t: T) = onSuccess(t)

    override fun onCompleted() {}

    override fun onError(e: Throwable) = onRespError(
        when (e) {
            is RespException -> e
            is HttpException -> HttpRespException(e.code(), e.message())
            is IOException -> NetworkRespException(e)
            else -> RespException(e.message, e)
        }
    )
}
