/*
 * Scales the countView of the wrapped NotificationIconView uniformly to each animated value, which
 * must be a Float; for example, a value of 1.5 draws countView at 150% width and height.
 */
package app.notification.anim;

import android.animation.ValueAnimator;

import com.solvilix.biz.common.cview.notification.NotificationIconView;

/**
 * 按动画值缩放 countView
 */
public class NotificationIconScaleUpdater implements ValueAnimator.AnimatorUpdateListener {

  public final NotificationIconView iconView;

  public NotificationIconScaleUpdater(NotificationIconView iconView) {
    this.iconView = iconView;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    iconView.countView.setScaleX((Float) animation.getAnimatedValue());
    iconView.countView.setScaleY((Float) animation.getAnimatedValue());
  }
}
