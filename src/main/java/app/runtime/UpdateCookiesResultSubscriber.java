/*
 * Ends the update-cookies command's held broadcast: completion sets result code 0, while an error
 * is logged and sets code 1, and both paths call finish so the ordered broadcast can proceed.
 */
package app.runtime;

import android.content.BroadcastReceiver;

import logging.Logger;
import rx.Subscriber;

public class UpdateCookiesResultSubscriber extends Subscriber<Object> {
    public final BroadcastReceiver.PendingResult receiver;

    public UpdateCookiesResultSubscriber(BroadcastReceiver.PendingResult receiver) {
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
