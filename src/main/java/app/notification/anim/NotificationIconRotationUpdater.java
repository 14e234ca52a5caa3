/*
 * Copies each animated value of a ValueAnimator into the rotation of the wrapped icon's inner
 * iconView; the animator must produce Float values, or the cast throws ClassCastException.
 */
package app.notification.anim;

import android.animation.ValueAnimator;

import com.solvilix.biz.common.cview.notification.NotificationIconView;

/**
 * 按动画值更新图标的旋转角度.
 */

public class NotificationIconRotationUpdater implements ValueAnimator.AnimatorUpdateListener {

  public final NotificationIconView iconView;

  public NotificationIconRotationUpdater(NotificationIconView iconView) {
    this.iconView = iconView;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    iconView.iconView.setRotation((Float) animation.getAnimatedValue());
  }
}
