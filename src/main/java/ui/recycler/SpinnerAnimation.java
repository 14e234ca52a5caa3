/*
 * Computes each frame of one spinner ring from the values the ring held at the start of the cycle,
 * scaled by interpolatedTime. Normally the start trim advances in the first half and the end trim
 * in the second, ring rotation grows by 0.25, and the drawable's rotation grows by 216 degrees
 * plus a step per completed cycle. While the parent is finishing, the start trim instead closes
 * toward the end trim and rotation moves toward a computed target.
 */
package ui.recycler;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import mathutil.MathHelper;

/**
 * 系统定制旋转动画。
 */
public class SpinnerAnimation extends Animation {
  public final SpinnerDrawable parent;
  public final SpinnerDrawable.Ring state;

  public SpinnerAnimation(SpinnerDrawable parent, SpinnerDrawable.Ring ring) {
    this.parent = parent;
    this.state = ring;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    if (parent.finishing) {
      parent.updateRing(interpolatedTime, state);
      // Example: a starting rotation of 1.0 gives floor(1.25) + 1 = 2 as the target.
      float targetRotation = (float)(Math.floor(state.startingRotation / 0.8f) + 1);
      float minArc = (float)Math.toRadians(state.strokeWidth / (state.centerRadius * 2 * 3.141592653589793d));
      float startingStartTrim = state.startingStartTrim;
      // At interpolatedTime 1 the start trim reaches the end trim minus minArc, leaving only the
      // minimum arc.
      state.startTrim = (state.startingEndTrim - minArc - startingStartTrim) * interpolatedTime + startingStartTrim;
      state.invalidate();
      state.endTrim = state.startingEndTrim;
      state.invalidate();
      float startingRotation = state.startingRotation;
      state.rotation = MathHelper.interpolate(targetRotation, startingRotation, interpolatedTime, startingRotation);
      state.invalidate();
      return;
    }

    float minX = (float)Math.toRadians(state.strokeWidth / (state.centerRadius * 2 * Math.PI));
    float startTrim = state.startingStartTrim;
    float endTrim = state.startingEndTrim;
    float rotation = state.startingRotation;

    parent.updateRing(interpolatedTime, state);

    // Example: at 0.25 the start trim uses the interpolator at 0.5, and at 0.75 the end trim uses
    // it at 0.5, so each trim moves over its own half.
    if (interpolatedTime <= 0.5f) {
      float percent = interpolatedTime / (0.5f);
      float deltaStartTrim = (0.8f - minX) *
          SpinnerDrawable.INTERPOLATOR.getInterpolation(percent);
      state.startTrim = startTrim + deltaStartTrim;
      state.invalidate();
    }
    if (interpolatedTime > 0.5f) {
      float percent = (interpolatedTime - 0.5f) / 0.5f;
      float deltaEndTrim = (0.8f - minX) *
          SpinnerDrawable.INTERPOLATOR.getInterpolation(percent);
      state.endTrim = endTrim + deltaEndTrim;
      state.invalidate();
    }
    float deltaRotation = 0.25f * interpolatedTime;
    state.rotation = rotation + deltaRotation;
    state.invalidate();

    // 应用理论角度变化
    parent.rotation = 216f * interpolatedTime + 1080f * (parent.rotationCount / 5);
    parent.invalidateSelf();
  }
}
