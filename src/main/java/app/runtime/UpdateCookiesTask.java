package app.runtime;

import android.content.Context;

import app.events.EventDispatcher;
import reactive.Observable;
import reactive.Subscriber2;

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
        Subscriber2<Object> subscriber = (Subscriber2<Object>) objectSubscriber;
        subscriber.onStart();
        // Any throwable from notifyListeners goes to onError instead of onCompleted, so the
        // subscriber sees exactly one terminal call.
        try {
            EventDispatcher.notifyListeners(appContext.getApplicationContext(), argument);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }
}
