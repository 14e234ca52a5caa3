/*
 * Drives one cycle of a loading ring, setting its trim ends and rotation from the interpolated
 * time and from the starting values that SpinnerAnimationListener records on each repeat. While
 * the drawable is finishing, the start trim closes toward the end trim. Otherwise the start trim
 * moves in the first half of the cycle and the end trim in the second, while the whole drawable
 * turns.
 */
package app.loading;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SpinnerAnimation extends Animation {
    public final LoadingDrawable.Ring state;
    public final LoadingDrawable spinner;

    public SpinnerAnimation(LoadingDrawable spinner, LoadingDrawable.Ring state) {
        this.spinner = spinner;
        this.state = state;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (this.spinner.finishing) {
            this.spinner.updateColor(interpolatedTime, this.state);

            // Set the dynamic animation properties from the interpolated values.
            float sweepScaleX = (float) (Math.floor(this.state.startingRotation / 0.8F) + 1.0);
            // A minimum arc is taken from the stroke width over the ring circumference
            // (centerRadius times 2π), and the start trim stops that far short of the end trim.
            float sweepScaleY = (float) Math.toRadians(this.state.strokeWidth / (this.state.centerRadius * 6.283185307179586));
            this.state.startTrim = this.state.startingStartTrim + ((this.state.startingEndTrim - sweepScaleY - this.state.startingStartTrim) * interpolatedTime);
            this.state.invalidate();
            this.state.endTrim = this.state.startingEndTrim;
            this.state.invalidate();
            this.state.rotation = b6.d_2.c(sweepScaleX, this.state.startingRotation, interpolatedTime, this.state.startingRotation);
            this.state.invalidate();
        } else {
            // update the animation properties.
            final float startDegrees = (float) Math.toRadians(this.state.strokeWidth / (this.state.centerRadius * 6.283185307179586));
            final float endTrim = this.state.startingEndTrim;
            final float startTrim = this.state.startingStartTrim;
            final float sweepTrim = this.state.startingRotation;
            this.spinner.updateColor(interpolatedTime, this.state);
            // The cycle splits at 0.5, and each half is rescaled to 0..1 before easing, so exactly
            // one trim end moves per frame.
            if (interpolatedTime <= 0.5f) {
                // trim sweep start.
                float eased = ((n0.d_2) LoadingDrawable.INTERPOLATOR).getInterpolation(interpolatedTime / 0.5f);
                this.state.startTrim = eased * (0.8F - startDegrees) + startTrim;
                this.state.invalidate();
            }

            if (interpolatedTime > 0.5f) {
                // Trim end.
                float eased = ((n0.d_2) LoadingDrawable.INTERPOLATOR).getInterpolation((interpolatedTime - 0.5f) / 0.5f);
                this.state.endTrim = eased * (0.8F - startDegrees) + endTrim;
                this.state.invalidate();
            }
            this.state.rotation = 0.25F * interpolatedTime + sweepTrim;
            this.state.invalidate();

            // Each cycle adds 216 degrees, and 1080 / 5 is 216, so a cycle ends where the next
            // begins: count 2 at t = 1 gives 648, as does count 3 at t = 0.
            this.spinner.rotation = this.spinner.rotationCount / 5.0F * 1080.0F + interpolatedTime * 216.0F;
            this.spinner.invalidateSelf();
        }
    }
}
