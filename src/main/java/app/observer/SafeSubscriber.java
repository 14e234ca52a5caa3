package app.observer;

import sl.g_2;
import sl.m_2;

public class SafeSubscriber<T> extends m_2<T> {

    public final g_2<T> observer;

    /**
     * Defaults link to true. Events go through observer, which is built from actual, rather than
     * straight to actual.
     */
    public SafeSubscriber(m_2<? super T> actual) {
        super(actual, true);
        this.observer = new ContextHost<T>(actual);
    }

    public SafeSubscriber(m_2<? super T> actual, boolean link) {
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
