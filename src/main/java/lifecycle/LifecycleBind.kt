package lifecycle

import com.trello.rxlifecycle.LifecycleProvider
import rx.Observable

/**
 * Kotlin form of LifecycleBinder.bindLifecycle: the request ends with the screen's lifecycle.
 */
fun <T> Observable<T>.bind(provider: LifecycleProvider<*>): Observable<T> =
    LifecycleBinder.bindLifecycle(this, provider)
