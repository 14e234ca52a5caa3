/*
 * Holds a single process-wide login result that the login subscriber fills in and that other code
 * can wait on through a one-shot latch.
 */
package com.talvobex.speaking.biz.splash.login;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import java.util.concurrent.CountDownLatch;

import logging.Logger;

/**
 * 登录鉴权服务持有的状态
 */
public final class AuthState {
    /**
     * Static and final, so every login attempt in the process writes to this one object.
     */
    public static final AuthResult result = new AuthResult();

    public static void log(String info) {
        Logger.INSTANCE.i("AuthService", info);
    }

    public static class AuthResult {
        public boolean success;
        public UserDetail userDetail;
        /**
         * The count is 1, so the first countDown releases all waiters, and later countDowns change
         * nothing.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        /**
         * Marks success with no user detail. It locks the same monitor as the subscriber's onNext,
         * so the two writes never interleave.
         */
        public synchronized void complete() {
            success = true;
            userDetail = null;
            latch.countDown();
        }
    }
}
