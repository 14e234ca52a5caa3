/*
 * Runs the recording progress overlay: a container view with a circular progress bar, a text view
 * and a cancel button. reset(int) clears the bar, shows the container and starts a countdown timer
 * that is handed this panel, while reset() stops that timer and hides the container. The cancel
 * button resets the panel first and then tells the listener.
 */
package com.solvilix.biz.web.handler.webrec;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.solvilix.biz.web.cview.CircleBarView;
import com.solvilix.biz.webview.R;

import app.web.audio.ProgressCountDownTimer;

public class RecProgressPanel {

    public interface RecProgressListener {
        /** 用户点了取消按钮 */
        void onCancelClicked();
    }

    public final View container;
    public final CircleBarView circleBar;
    public TextView progressText;
    public CountDownTimer timer;
    public RecProgressListener listener;
    /**
     * Total countdown length in milliseconds, written by reset(int).
     */
    public int progress;

    public RecProgressPanel(View container) {
        this.container = container;

        this.circleBar = container.findViewById(R.id.process_bar);
        progressText = container.findViewById(R.id.text_progress);
        container.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting before the callback means the timer is already stopped and the panel
                // hidden when the listener reacts.
                reset();
                if (listener != null) {
                    listener.onCancelClicked();
                }
            }
        });

        circleBar.setTextView(progressText);
        circleBar.setOnAnimationListener(new CircleBarView.AnimationListener() {
        });
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        container.setVisibility(View.GONE);
    }

    /**
     * A zero or negative duration only stops a running timer and leaves visibility as it was.
     */
    void reset(int durationMs) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (durationMs > 0) {
            progress = durationMs;
            // Zeroing the bar's values before setMaxNum makes each recording start from an empty
            // ring.
            circleBar.progressNum = 0;
            circleBar.fromNum = 0;
            circleBar.progressSweepAngle = 0;
            circleBar.invalidate();
            circleBar.setMaxNum(durationMs);
            container.setVisibility(View.VISIBLE);
            // The timer runs for 99% of the duration and ticks every 1000 ms, e.g. 13000 ms gives
            // 12870 ms.
            timer = new ProgressCountDownTimer(this, (long) (durationMs * 0.99), 1000, durationMs);
            timer.start();
        }
    }

    boolean isDisplaying() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置进度条的进度，会带有动画效果
     */
    @SuppressLint("SetTextI18n")
    public final void animateProgress(int targetProgress) {
        // fromNum must take the old value before progressNum is overwritten, so the 200 ms
        // animation runs from the previous value to the target.
        circleBar.fromNum = circleBar.progressNum;
        circleBar.progressNum = targetProgress;
        final Animation animation = circleBar.animation;
        animation.setDuration(200);
        circleBar.startAnimation(animation);
    }

    public void setListener(RecProgressListener listener) {
        this.listener = listener;
    }
}
