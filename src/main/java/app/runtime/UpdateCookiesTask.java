/*
 * Hands the application context and origin process name to EventDispatcher.notifyListeners in one
 * call. Unlike the login and logout tasks, any exception from there goes to onError, which the
 * cookie subscriber turns into result code 1.
 */
package app.runtime;

import android.content.Context;

import app.events.EventDispatcher;
import rx.Observable;
import rx.Subscriber;

public class UpdateCookiesTask implements Observable.OnSubscribe {
    public final Context appContext;
    public final String argument;

    public UpdateCookiesTask(Context appContext, String argument) {
        this.appContext = appContext;
        this.argument = argument;
    }

    @Override
    public void call(Object objectSubscriber) {
        @SuppressWarnings("unchecked")
        Subscriber<Object> subscriber = (Subscriber<Object>) objectSubscriber;
        subscriber.onStart();
        try {
            EventDispatcher.notifyListeners(appContext.getApplicationContext(), argument);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }
}
