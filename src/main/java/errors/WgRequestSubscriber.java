/*
 * Routes an HTTP request's outcome to its ApiCallback list through WgErrorDispatcher. Successes go
 * to dispatchNext. Errors are first turned into a numeric type by WgErrorTypeResolver, and that
 * type picks the dispatch method. The callback list is read when dispatch happens.
 */
package errors;

import android.content.Context;

import com.solvilix.biz.wg.base.http.WgRespException;

import app.model2.HttpErrorUtils;

import app.http.response.HttpResponseSubscriber;

import net.melsatia.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public final class WgRequestSubscriber<T> extends HttpResponseSubscriber<T> {

    public Context context;

    public WgErrorTypeResolver errorClassifier;

    public WgErrorDispatcher dispatcher;

    public List<ApiCallback<T>> callbacks;

    public WgRequestSubscriber(Context ctx) {
        callbacks = new ArrayList<>();
        errorClassifier = new WgErrorTypeResolver();
        dispatcher = new WgErrorDispatcher();
        context = ctx;
    }

    /**
     * Overwrites each callback's context with the subscriber's context and appends the callbacks
     * in argument order; dispatch walks the list backwards, so the last argument is called first.
     */
    public static <T> WgRequestSubscriber<T> create(Context ctx, ApiCallback... callbacks) {
        WgRequestSubscriber<T> subscriber = new WgRequestSubscriber<>(ctx);
        for (ApiCallback<T> callback : callbacks) {
            callback.context = subscriber.context;
            subscriber.callbacks.add(callback);
        }
        return subscriber;
    }

    @Override
    public final void onRequestError(Throwable e) {
        // Only types 2, 3 and 4 are handled, and any other value drops the error with no callback
        // notified. Types 3 and 4 cast e to HttpException without a check, so the resolver must
        // return them only for HttpException.
        int type = errorClassifier.resolve(e);
        if (type == 2) {
            if (e instanceof HttpException) {
                // Unlike ApiSubscriber, the converted response exception is wrapped again in
                // WgRespException before general error dispatch.
                dispatcher.dispatchError(new WgRespException(HttpErrorUtils.toRespException((HttpException) e)), callbacks);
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
        dispatcher.dispatchNext(response, callbacks);
    }
}
