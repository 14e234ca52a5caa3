/*
 * Countdown timer that ignores ticks and resets the given RecProgressPanel once the whole duration
 * has passed; SaveVideoSubscriber uses it to clear the panel 200 ms after completion.
 */
package app.web.audio;

import android.os.CountDownTimer;

import com.solvilix.biz.web.handler.webrec.RecProgressPanel;

/**
 * 用于延迟重置进度条
 */
public class DelayedResetTimer extends CountDownTimer {

    public final RecProgressPanel handler;

    public DelayedResetTimer(RecProgressPanel recProgressPanel,
                             long millisInTotal, long countDownInterval) {
        super(millisInTotal, countDownInterval);
        this.handler = recProgressPanel;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        handler.reset();
    }

}
