package app.runtime;

import android.content.BroadcastReceiver;

import logging.Logger;
import rx.Subscriber;

/**
 * Turns the logout task's outcome into the ordered broadcast's result code: 0 when done, 1 after
 * logging the error.
 * The receiver's pending result (goAsync) is held until then, so the broadcast goes on to
 * RestartReceiver only once the user is cleared.
 */
public class LogoutResultSubscriber extends Subscriber<Object> {
    public final BroadcastReceiver.PendingResult receiver;

    public LogoutResultSubscriber(BroadcastReceiver.PendingResult receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCompleted() {
        receiver.setResult(0, null, null);
        receiver.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logger.error("AppRuntime", throwable);
        receiver.setResult(1, null, null);
        receiver.finish();
    }

    @Override
    public void onNext(Object o) { }
}
