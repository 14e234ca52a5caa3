package reactive

import android.content.Context
import com.trello.rxlifecycle.LifecycleProvider
import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs the request on the io scheduler and delivers onNext or onError on the main thread. When
 * context is an activity with a lifecycle, the subscription ends when that activity is destroyed.
 */
@Suppress("UNCHECKED_CAST")
fun <T> subscribeWith(
    observable: Observable<T>,
    context: Context,
    onNext: (T) -> Unit,
    onError: (Throwable?) -> Unit,
): Subscription {
    var source = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    if (context is LifecycleProvider<*>) {
        source = source.compose((context as LifecycleProvider<ActivityEvent>).bindUntilEvent<T>(ActivityEvent.DESTROY))
    }
    return source.subscribe({ onNext(it) }, { onError(it) })
}
