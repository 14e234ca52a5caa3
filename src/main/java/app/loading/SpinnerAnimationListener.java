/*
 * Carries the ring state from one animation cycle to the next. On each repeat it records the
 * current trims and rotation as the next cycle's starting values and moves to the next color. It
 * then either leaves finishing mode or advances the rotation count.
 */
package app.loading;

import android.view.animation.Animation;

/**
 * Listener that advances the ring on each repeat.
 */
public class SpinnerAnimationListener implements Animation.AnimationListener {

    public final LoadingDrawable.Ring state;
    public final LoadingDrawable spinner;

    public SpinnerAnimationListener(LoadingDrawable spinner, LoadingDrawable.Ring state) {
        this.spinner = spinner;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.spinner.rotationCount = 0.0F;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        this.state.startingStartTrim = this.state.startTrim;
        this.state.startingEndTrim = this.state.endTrim;
        this.state.startingRotation = this.state.rotation;

        // Wraps after the last color; for example, index 2 of 3 colors becomes 0.
        this.state.setColorIndex((this.state.colorIndex + 1) % this.state.colors.length);
        this.state.startTrim = this.state.endTrim;
        this.state.invalidate();

        if(this.spinner.finishing) {
            this.spinner.finishing = false;
            animation.setDuration(1332L);
            this.state.setShowArrow(false);
        } else {
            // Counts 0 to 4 and wraps, matching the five steps of rotation in SpinnerAnimation.
            this.spinner.rotationCount = (this.spinner.rotationCount + 1.0F) % 5.0F;
        }
    }
}
