package com.talvobex.speaking.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Handler-driven countdown. The no-arg Handler binds to the Looper of the thread that constructs
 * the timer, so callbacks run there.
 */
public abstract class CountDownTimerBase {

    /**
     * 目标时间：闹钟结束的绝对时间点。SystemClock.elapsedRealtime()
     * system-boot clock，可以保证正确性。
     */
    public long stopTimeMillis;

    /**
     * Duration of the countdown in millis.
     */
    public final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countDownInterval;

    public boolean cancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // The flag covers a message already being handled. removeMessages only drops ones still
        // queued.
        cancelled = true;
        handler.removeMessages(MSG);
    }


    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimerBase start() {
        cancelled = false;
        // Zero or negative durations call onFinish at once, on the caller's thread, with no
        // onTick.
        if (millisInFuture <= 0) {
            // nothing to count down, finish at once
            onFinish();
            return this;
        }
        // Uses elapsedRealtime so changes to the wall clock do not shift the end time.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1;


    // handles counting down
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimerBase.this) {
                if (cancelled) {
                    return;
                }

                // Recomputed on every message, so a late delivery shortens the wait instead of
                // adding drift.
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // finish
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // 还剩余一点时间没onFinish()，则delay到那时候
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) {
                        delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
