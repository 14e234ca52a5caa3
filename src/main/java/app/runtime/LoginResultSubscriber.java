/*
 * Finishes the login command's pending broadcast with result code 0 on completion, or logs the
 * error and uses code 1; finishing in both paths lets the ordered broadcast move on.
 */
package app.runtime;

import android.content.BroadcastReceiver;

import logging.Logger;
import rx.Subscriber;

public class LoginResultSubscriber extends Subscriber<Object> {
    public final BroadcastReceiver.PendingResult receiver;

    public LoginResultSubscriber(BroadcastReceiver.PendingResult receiver) {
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
