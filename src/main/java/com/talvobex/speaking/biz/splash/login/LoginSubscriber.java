/*
 * Writes the outcome of a login stream into the shared AuthState result and releases its latch,
 * both on a value and on an error.
 */
package com.talvobex.speaking.biz.splash.login;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import rx.Subscriber;

public class LoginSubscriber extends Subscriber {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        // An error still counts as success, but with a null user detail.
        AuthState.result.complete();
    }

    @Override
    public void onNext(Object result) {
        // Any value that is not a UserDetail throws ClassCastException here.
        UserDetail userDetail = (UserDetail) result;
        AuthState.AuthResult authResult = AuthState.result;
        synchronized (authResult) {
            authResult.success = true;
            authResult.userDetail = userDetail;
            authResult.latch.countDown();
        }
    }
}
