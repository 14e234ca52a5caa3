/*
 * Subscriber that sends every event to a ContextHost built around actual, not to actual directly.
 */
package app.observer;

import rx.Observer;
import rx.Subscriber;

public class SafeSubscriber<T> extends Subscriber<T> {

    public final Observer<T> observer;

    /**
     * This constructor always shares actual's subscription list, while the two-argument one lets
     * the caller choose whether to share it.
     */
    public SafeSubscriber(Subscriber<? super T> actual) {
        super(actual, true);
        this.observer = new ContextHost<T>(actual);
    }

    public SafeSubscriber(Subscriber<? super T> actual, boolean link) {
        super(actual, link);
        this.observer = new ContextHost<T>(actual);
    }

    @Override
    public void onCompleted() {
        observer.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onNext(T t) {
        observer.onNext(t);
    }

}
