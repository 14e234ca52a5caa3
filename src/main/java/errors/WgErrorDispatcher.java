/*
 * Extends the generic error dispatch. It logs the error message under the "WgClient" tag, then
 * calls onError on each request callback from last to first. For any callback that is a
 * WgActivity2, it also posts an ErrorToastTask, and it finishes by calling onError on every global
 * callback.
 */
package errors;

import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.integrity.b_2;

import net.melsatia.ApiCallback;
import net.melsatia.CallbackDispatcher;

import logging.Logger;

import global.GlobalCallbacks;

import java.util.List;

public class WgErrorDispatcher extends CallbackDispatcher {

    @Override
    public void dispatchError(Throwable error, List<? extends ApiCallback> callbacks) {
        String message = "Http error message: " + b_2.i(error);
        Logger.logger.w("WgClient", message);
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            ApiCallback callback = callbacks.get(i);
            callback.onError(error);
            if (callback instanceof WgCallback) {
                WgCallback callback2 = (WgCallback) callback;
                if (callback2.isWgActivity()) {
                    // A new main-looper Handler is made for each call, so the toast task runs on
                    // the UI thread even when the error arrives on a background thread, and only
                    // after this dispatch loop returns.
                    new Handler(Looper.getMainLooper()).post(new ErrorToastTask(callback2, error));
                }
            }
        }
        for (int i = GlobalCallbacks.callbacks.size() - 1; i >= 0; i--) {
            GlobalCallbacks.callbacks.get(i).onError(error);
        }
    }
}
