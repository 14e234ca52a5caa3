/*
 * Rx subscriber that ignores completion, errors and items, so a stream subscribed with it runs
 * only for its side effects; the listener argument is not kept.
 */
package com.solvilix.biz.web.handler;

import rx.Subscriber;

public class EmptyFeedbackSubscriber extends Subscriber<Object> {

    public EmptyFeedbackSubscriber(FeedbackWebListener feedbackWebListener) {
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {

    }

}
