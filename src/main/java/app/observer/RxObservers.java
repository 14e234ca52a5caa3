/*
 * Holds a shared Observer that ignores values and completion.
 */
package app.observer;

import rx.exceptions.OnErrorNotImplementedException;

import rx.Observer;

/**
 * Provides support for using Observer in RxJava.
 */
final public class RxObservers {

    public static final Observer<Object> emptyObserver;

    static {
        emptyObserver = new Observer<Object>() {

            @Override
            public final void onCompleted() {

            }

            @Override
            public final void onError(Throwable e) {
                // Errors are rethrown as OnErrorNotImplementedException, so a stream that relies
                // on this observer fails loudly instead of dropping the error.
                throw new OnErrorNotImplementedException(e);
            }

            @Override
            public final void onNext(Object t) {

            }
        };
    }


}
