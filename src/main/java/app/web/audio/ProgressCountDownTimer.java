/*
 * Countdown timer that drives the panel's CircleBarView: each tick animates the bar from its last
 * progress to the elapsed time, and on finish the panel animates to the full total.
 */
package app.web.audio;

import android.os.CountDownTimer;

import com.solvilix.biz.web.cview.CircleBarView;
import com.solvilix.biz.web.handler.webrec.RecProgressPanel;

/**
 * 用于倒计时时更新进度条
 */
public class ProgressCountDownTimer extends CountDownTimer {

    public final RecProgressPanel handler;
    public final int totalTime;

    public ProgressCountDownTimer(RecProgressPanel recProgressPanel,
                                  long millisInTotal,
                                  long countDownInterval, int t) {
        super(millisInTotal, countDownInterval);
        this.handler = recProgressPanel;
        this.totalTime = t;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed milliseconds, e.g. totalTime 10000 with 7000 left gives 3000; fromNum keeps the
        // previous value so each one-second animation starts where the last one ended.
        long progress = totalTime - millisUntilFinished;
        CircleBarView circleBar = handler.circleBar;
        circleBar.fromNum = circleBar.progressNum;
        circleBar.progressNum = progress;
        circleBar.animation.setDuration(1000);
        circleBar.startAnimation(circleBar.animation);
    }

    @Override
    public void onFinish() {
        handler.animateProgress(totalTime);
    }
}
