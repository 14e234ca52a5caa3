package com.talvobex.speaking.biz.splash.login;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import subscription.Subscriber2;

public class LoginSubscriber extends Subscriber2 {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        AuthState.result.complete();
    }

    @Override
    public void onNext(Object result) {
        UserDetail userDetail = (UserDetail) result;
        AuthState.AuthResult authResult = AuthState.result;
        synchronized (authResult) {
            authResult.success = true;
            authResult.userDetail = userDetail;
            authResult.latch.countDown();
        }
    }
}
