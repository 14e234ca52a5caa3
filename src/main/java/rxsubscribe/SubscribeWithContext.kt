package rxsubscribe

import android.content.Context
import reactive.subscribeWith
import rx.Observable
import rx.Subscription

/**
 * The receiver form of [subscribeWith]: io for the request, main thread for the callbacks, ended
 * with the activity when context has a lifecycle.
 */
fun <T> Observable<T>.subscribeWithContext(
    context: Context,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
): Subscription = subscribeWith(this, context, onNext) { onError(it!!) }
