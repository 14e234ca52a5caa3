/*
 * Delivers one request outcome first to a per-request callback list and then to the shared
 * GlobalCallbacks.callbacks, walking both from last element to first. Business and network errors
 * stop at the first handler that returns true. General errors and successes reach every callback.
 */
package net.melsatia;

import com.solvilix.base.http.resp.v3.RespException;

import global.GlobalCallbacks;

import java.util.List;

public class CallbackDispatcher {

    /**
     * Example: with callbacks [A, B] where B returns true, only B is called and no global callback
     * sees the error; if neither returns true, global callbacks are tried the same way.
     */
    public void dispatchBizError(RespException error, List<? extends ApiCallback> callbacks) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).onBizError(error)) {
                return;
            }
        }
        for (int i = GlobalCallbacks.callbacks.size() - 1; i >= 0; i--) {
            if (GlobalCallbacks.callbacks.get(i).onBizError(error)) {
                return;
            }
        }
    }

    public void dispatchNetError(RespException error, List<? extends ApiCallback> callbacks) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).onNetError(error)) {
                return;
            }
        }
        for (int i = GlobalCallbacks.callbacks.size() - 1; i >= 0; i--) {
            if (GlobalCallbacks.callbacks.get(i).onNetError(error)) {
                return;
            }
        }
    }

    /**
     * onError returns nothing, so there is no early exit: every request callback, then every
     * global callback, receives the error.
     */
    public void dispatchError(Throwable error, List<? extends ApiCallback> callbacks) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            callbacks.get(i).onError(error);
        }
        for (int i = GlobalCallbacks.callbacks.size() - 1; i >= 0; i--) {
            GlobalCallbacks.callbacks.get(i).onError(error);
        }
    }

    /**
     * Same backward order as the error paths, so the newest registered callback sees the response
     * first.
     */
    public <T> void dispatchNext(T response, List<? extends ApiCallback> callbacks) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            callbacks.get(i).onNext(response);
        }
        for (int i = GlobalCallbacks.callbacks.size() - 1; i >= 0; i--) {
            GlobalCallbacks.callbacks.get(i).onNext(response);
        }
    }
}
