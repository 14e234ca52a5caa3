package app.runtime;

import android.content.BroadcastReceiver;

import logging.Logger;
import rx.Subscriber;

/**
 * Turns the logout task's outcome into the ordered broadcast's result code: 0 when done, 1 after
 * logging the error.
 */
public class LogoutResultSubscriber extends Subscriber<Object> {
    public final BroadcastReceiver receiver;

    public LogoutResultSubscriber(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCompleted() {
        receiver.setResult(0, null, null);
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logger.error("AppRuntime", throwable);
        receiver.setResult(1, null, null);
    }

    @Override
    public void onNext(Object o) { }
}
