/*
 * Adapts a plain Observer to the Subscriber type by passing each of the three callbacks to it
 * unchanged.
 */
package app.observer;

import rx.Observer;
import rx.Subscriber;

public final class ObserverSubscriber extends Subscriber<Object> {

    public final Observer observer;

    /**
     * No parent subscriber is given, so this subscriber keeps its own subscription list.
     */
    public ObserverSubscriber(Observer observer) {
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
