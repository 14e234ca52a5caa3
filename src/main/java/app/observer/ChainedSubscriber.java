/*
 * Subscriber that shares its subscription with actual but sends every event on to a separate
 * downstream subscriber.
 */
package app.observer;

import rx.Subscriber;

public final class ChainedSubscriber extends Subscriber<Object> {

    public final Subscriber downstream;

    public ChainedSubscriber(Subscriber actual, Subscriber downstream) {
        // Passing true shares actual's subscription list, so unsubscribing either one unsubscribes
        // both.
        super(actual, true);
        this.downstream = downstream;
    }

    @Override
    public void onCompleted() {
        downstream.onCompleted();
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public void onNext(Object item) {
        downstream.onNext(item);
    }

}
