package app.observer;

import rx.exceptions.OnErrorNotImplementedException;

import sl.g_2;

/**
 * Provides support for using Observer in RxJava.
 */
final public class RxObservers {

    public static final g_2<Object> emptyObserver;

    static {
        // Ignores values and completion. An error that reaches it is rethrown as
        // OnErrorNotImplementedException, so failures are never silently dropped.
        emptyObserver = new g_2<Object>() {

            @Override
            public final void onCompleted() {

            }

            @Override
            public final void onError(Throwable e) {
                throw new OnErrorNotImplementedException(e);
            }

            @Override
            public final void onNext(Object t) {

            }
        };
    }


}
