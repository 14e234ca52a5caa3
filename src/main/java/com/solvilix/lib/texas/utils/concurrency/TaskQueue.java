/*
 * Declares a task queue contract: post hands a Task and its callback to the queue, cancel drops
 * work tied to a Token2, and execute returns a task's result directly. Token2 gives each instance
 * an id from one shared AtomicInteger, which AndroidMessageQueue uses as the message key for
 * cancelling.
 */
package com.solvilix.lib.texas.utils.concurrency;

import java.util.concurrent.atomic.AtomicInteger;

public interface TaskQueue {

    <A, R> void post(Token2 token, A arg, Task<A, R> function, TaskCallback<A, R> callback);

    void cancel(Token2 token);

    <A, R> R execute(Token2 token, A arg, Task<A, R> task);

    interface Task<A, R> {
        R run(Token2 token, A arg);
    }

    interface TaskCallback<A, R> {
        void onStart(Token2 token, A arg);
        void onSuccess(Token2 token, A arg, R result);
        void onError(Token2 token, A arg, Throwable e);
    }

    class Token2 {
        public static final AtomicInteger idGenerator = new AtomicInteger();
        /**
         * Ids start at 1 and grow by one per token across the process; after Integer.MAX_VALUE
         * tokens, incrementAndGet wraps to negative values.
         */
        public final int mId = idGenerator.incrementAndGet();

        @Override
        public String toString() {
            return "Token{" + "mId=" + mId + ", mExpired=" + false + '}';
        }
    }

    class TokenExpiredException extends Exception {

        private final Token2 mToken;

        public TokenExpiredException(String msg, Token2 token) {
            super(msg);
            mToken = token;
        }

        public Token2 getToken() {
            return mToken;
        }

        @Override
        public String toString() {
            return "TokenExpiredException{" +
                    "mToken=" + mToken +
                    ",msg=" + getMessage() +
                    '}';
        }
    }



}
