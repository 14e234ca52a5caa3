package app.observer;

import sl.g_2;
import sl.m_2;

public final class ObserverSubscriber extends m_2<Object> {

    public final g_2 observer;

    /**
     * Forwards each event unchanged to observer. Unlike the other wrappers, no subscriber is
     * passed to super.
     */
    public ObserverSubscriber(g_2 observer) {
        this.observer = observer;
    }

    @Override
    public void onCompleted() {
        observer.onCompleted();
    }

    @Override
    public void onError(Throwable error) {
        observer.onError(error);
    }

    @Override
    public void onNext(Object item) {
        observer.onNext(item);
    }
}
