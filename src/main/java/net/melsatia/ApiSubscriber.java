/*
 * Forwards each request's success or classified error to its callbacks through a plain
 * CallbackDispatcher, which then also notifies GlobalCallbacks.callbacks. ErrorTypeResolver turns
 * each error into a type code that selects the dispatch path.
 */
package net.melsatia;

import android.content.Context;

import app.model2.HttpErrorUtils;

import app.http.response.HttpResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import resolver.ErrorTypeResolver;

public final class ApiSubscriber<T> extends HttpResponseSubscriber<T> {

    public Context context;

    public ErrorTypeResolver classifier;

    public CallbackDispatcher dispatcher;

    public List<ApiCallback> callbacks;

    public ApiSubscriber(Context ctx) {
        callbacks = new ArrayList<>();
        classifier = new ErrorTypeResolver();
        dispatcher = new CallbackDispatcher();
        context = ctx;
    }

    /**
     * Gives each callback the subscriber's context and stores the callbacks in argument order;
     * with no arguments the list stays empty and only global callbacks are reached.
     */
    public static <T> ApiSubscriber<T> create(Context ctx, ApiCallback<T>... callbacks) {
        ApiSubscriber<T> subscriber = new ApiSubscriber<>(ctx);
        for (ApiCallback<T> callback : callbacks) {
            callback.context = subscriber.context;
            subscriber.callbacks.add(callback);
        }
        return subscriber;
    }

    @Override
    public final void onRequestError(Throwable e) {
        // Type 2 goes to onError, converted to a response exception when it is an HttpException.
        // Types 3 and 4 go to onBizError and onNetError, where a true return stops dispatch. Any
        // other code is dropped.
        int type = classifier.resolve(e);
        if (type == 2) {
            if (e instanceof HttpException) {
                dispatcher.dispatchError(HttpErrorUtils.toRespException((HttpException) e), callbacks);
            } else {
                dispatcher.dispatchError(e, callbacks);
            }
        } else if (type == 3) {
            dispatcher.dispatchBizError(HttpErrorUtils.toRespException((HttpException) e), callbacks);
        } else if (type == 4) {
            dispatcher.dispatchNetError(HttpErrorUtils.toRespException((HttpException) e), callbacks);
        }
    }

    @Override
    public final void onRequestSuccess(T response) {
        // Each callback's onNext runs in reverse registration order, then every global callback's
        // onNext.
        dispatcher.dispatchNext(response, callbacks);
    }
}
