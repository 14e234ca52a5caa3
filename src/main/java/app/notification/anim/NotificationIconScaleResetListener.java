/*
 * Restores the countView of the wrapped NotificationIconView to scale 1 on both axes when an
 * animator ends, undoing whatever scale the last update applied during the animation.
 */
package app.notification.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solvilix.biz.common.cview.notification.NotificationIconView;

/**
 * 缩放动画执行完毕后需要将 countView 复原到初始大小
 */
public class NotificationIconScaleResetListener extends AnimatorListenerAdapter {

  public final NotificationIconView iconView;

  public NotificationIconScaleResetListener(NotificationIconView iconView) {
    this.iconView = iconView;
  }

  @Override public void onAnimationEnd(Animator animation) {
    iconView.countView.setScaleX(1);
    iconView.countView.setScaleY(1);
  }
}
