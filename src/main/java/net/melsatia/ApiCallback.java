/*
 * Request callback base with empty defaults; onBizError and onNetError return false, so
 * CallbackDispatcher moves on to the next callback.
 */
package net.melsatia;

import android.content.Context;

import com.solvilix.base.http.resp.v3.RespException;

public abstract class ApiCallback<T> {

    public Context context;

    public void onNext(T response) {

    }

    public boolean onBizError(RespException error) {
        return false;
    }

    public boolean onNetError(RespException error) {
        return false;
    }

    public void onError(Throwable error) {
    }
}
