/*
 * Tells each runtime listener about a login, passing the application context and the originating
 * process name. A listener that throws has its stack trace printed and the loop goes on, so one
 * failing listener neither stops the others nor fails the command. onError is reached only if
 * getting the context or walking the list throws.
 */
package app.runtime;

import android.content.Context;

import app.events.EventDispatcher;
import app.events.RuntimeHook;
import rx.Observable;
import rx.Subscriber;

public class LoginTask implements Observable.OnSubscribe {
    public final Context appContext;
    public final String argument;

    public LoginTask(Context appContext, String origin) {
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
            for (RuntimeHook hook : EventDispatcher.listeners) {
                try {
                    hook.onLogin(appContext, argument);
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
            subscriber.onCompleted();
        } catch (Throwable err) {
            subscriber.onError(err);
        }
    }
}
