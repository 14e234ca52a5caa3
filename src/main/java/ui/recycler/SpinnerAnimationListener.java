/*
 * Keeps the spinner's cycle state in step across repeats for one ring and its drawable.
 */
package ui.recycler;

import android.view.animation.Animation;

public class SpinnerAnimationListener implements Animation.AnimationListener {

  public final SpinnerDrawable parent;
  public final SpinnerDrawable.Ring state;

  public SpinnerAnimationListener(SpinnerDrawable parent, SpinnerDrawable.Ring state) {
    this.parent = parent;
    this.state = state;
  }

  @Override public void onAnimationStart(Animation animation) {
    // Resets the cycle counter so rotation starts from the base angle.
    parent.rotationCount = 0f;
  }

  @Override public void onAnimationEnd(Animation animation) {
    // not used
  }

  @Override public void onAnimationRepeat(Animation animation) {
    // The ring's current values become the next cycle's starting values, because SpinnerAnimation
    // computes every frame from them; the color index advances and wraps at the array length.
    state.startingStartTrim = state.startTrim;
    state.startingEndTrim = state.endTrim;
    state.startingRotation = state.rotation;
    state.setColorIndex((state.colorIndex + 1) % state.colors.length);

    state.startTrim = state.endTrim;
    state.invalidate();

    // 增加理论角度变化
    if (parent.finishing) {
      parent.finishing = false;
      animation.setDuration(1332L);
      state.setArrowVisible(false);

    } else {
      parent.rotationCount = (parent.rotationCount + 1) % 5;
    }
  }
}
