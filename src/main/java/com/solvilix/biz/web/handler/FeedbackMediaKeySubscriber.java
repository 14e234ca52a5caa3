/*
 * Takes a MediaToken from an Rx stream and hands its key to the page's window.onAppGetMediaKey
 * hook when that hook exists. It then calls FeedbackWebListener.sendMediaKey with a retry count of
 * 0. Completion and errors are ignored.
 */
package com.solvilix.biz.web.handler;

import com.solvilix.biz.common.model.MediaToken;

import rx.Subscriber;

public class FeedbackMediaKeySubscriber extends Subscriber {

    public final FeedbackWebListener listener;

    public FeedbackMediaKeySubscriber(FeedbackWebListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // Items must be MediaToken instances for this cast to succeed.
        MediaToken mediaToken = (MediaToken) o;
        listener.webView.evaluateJavascript(
                "(function() {" +
                        "window.onAppGetMediaKey&&window.onAppGetMediaKey('" + mediaToken.key + "');" +
                        "})();"
        );
        FeedbackWebListener.sendMediaKey(listener, mediaToken, 0);
    }
}
