package com.talvobex.speaking.biz.splash.login;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import rx.Observable;
import rx.Subscriber;

/**
 * Waits for the user detail preload started at app start (LoginSubscriber), then emits what it
 * got: the detail, or null when it failed, which EntranceState filters out so the network request
 * follows. The preloaded detail is taken under its lock and cleared, so it is handed out once.
 */
public class PreloadUserDetailSource implements Observable.OnSubscribe<UserDetail> {

    @Override
    public void call(Subscriber<? super UserDetail> subscriber) {
        AuthState.AuthResult preload = AuthState.result;
        try {
            preload.latch.await();
        } catch (InterruptedException e) {
            subscriber.onError(e);
            return;
        }
        UserDetail detail;
        synchronized (preload) {
            detail = preload.userDetail;
            preload.userDetail = null;
        }
        AuthState.log("get from preload after waiting: " + detail);
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(detail);
            subscriber.onCompleted();
        }
    }
}
