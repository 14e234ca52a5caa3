package app.runtime;

import android.content.Context;

import reactive.Observable;
import reactive.Subscriber2;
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
        Subscriber2<Object> subscriber = (Subscriber2<Object>) objectSubscriber;
        subscriber.onStart();
        try {
            // Hooks always receive the application context, whatever context the task was built
            // with.
            Context appContext = this.appContext.getApplicationContext();
            // The first hook that throws ends the loop, so later hooks are skipped and the error
            // reaches onError.
            for (WsHook hook : WsHooks.hooks) {
                hook.clean(appContext, argument);
            }
            subscriber.onCompleted();
        } catch (Throwable err) {
            subscriber.onError(err);
        }
    }
}
