package reactive

import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.LifecycleProvider
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs the request on the io scheduler, delivers onNext or onError on the main thread and ends
 * the subscription when the activity is destroyed.
 */
fun <T> Observable<T>.subscribeWithLifecycle(
    activity: LifecycleProvider<ActivityEvent>,
    onNext: (T) -> Unit,
    onError: (Throwable?) -> Unit,
): Subscription =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent<T>(ActivityEvent.DESTROY))
        .subscribe({ onNext(it) }, { onError(it) })
