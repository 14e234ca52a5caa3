/*
 * Starts a translationY property animation on a view at once and returns the running animator so
 * the caller can keep or cancel it.
 */
package com.solvilix.biz.common.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View属性动画工具类
 */

public class ViewAnimationUtil {

  public static ObjectAnimator animateTranslationY(View view, float targetY, float sourceY,
      int duration, Animator.AnimatorListener animatorListener) {

    // ofFloat animates from its first value to its last, so the view moves from targetY to
    // sourceY.
    ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", targetY, sourceY);
    oa.setDuration(duration);
    if (animatorListener != null) {
      // A null listener is skipped, so callers that don't need end or cancel events can pass null.
      oa.addListener(animatorListener);
    }
    oa.start();
    return  oa;
  }
}
