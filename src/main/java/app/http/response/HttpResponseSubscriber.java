/*
 * Narrows an Rx Subscriber to two callbacks: each emitted item goes to onRequestSuccess, each
 * error is logged and then passed to onRequestError, and completion does nothing. The Subscriber
 * methods are final, so subclasses supply only those two.
 */
package app.http.response;

import okhttp3.internal.http2.StreamResetException;

import logging.Logger;
import rx.Subscriber;

public abstract class HttpResponseSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onCompleted() {}

    @Override
    public final void onError(Throwable error) {
        Logger.logger.error("HttpRespRxAdapter", error);
        if(error instanceof StreamResetException) {
        }
        onRequestError(error);
    }

    @Override
    public final void onNext(T t) {
        onRequestSuccess(t);
    }

    public abstract void onRequestSuccess(T t);
    public abstract void onRequestError(Throwable error);
}
