package app.observer;

import sl.m_2;

public final class ChainedSubscriber extends m_2<Object> {

    public final m_2 downstream;

    /**
     * actual goes only to the super constructor. Every event is forwarded to downstream instead.
     */
    public ChainedSubscriber(m_2 actual, m_2 downstream) {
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
