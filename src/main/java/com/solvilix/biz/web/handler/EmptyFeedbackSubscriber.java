package com.solvilix.biz.web.handler;

import sl.m_2;

/**
 * Subscriber that ignores every event. The listener argument is not kept.
 */
public class EmptyFeedbackSubscriber extends m_2<Object> {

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
