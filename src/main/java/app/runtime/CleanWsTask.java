/*
 * Runs the registered ws cleanup hooks in order with the application context and the originating
 * process name, then completes. A hook that throws skips the remaining hooks and reports the error
 * to the subscriber, which turns it into result code 1.
 */
package app.runtime;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import ws.WsHook;
import ws.WsHooks;

public class CleanWsTask implements Observable.OnSubscribe {
    public final Context appContext;
    public final String argument;

    public CleanWsTask(Context appContext, String origin) {
        this.appContext = appContext;
        this.argument = origin;
    }

    @Override
    public void call(Object objectSubscriber) {
        @SuppressWarnings("unchecked")
        Subscriber<Object> subscriber = (Subscriber<Object>) objectSubscriber;
        subscriber.onStart();
        try {
            Context appContext = this.appContext.getApplicationContext();
            for (WsHook hook : WsHooks.hooks) {
                hook.clean(appContext, argument);
            }
            subscriber.onCompleted();
        } catch (Throwable err) {
            subscriber.onError(err);
        }
    }
}
