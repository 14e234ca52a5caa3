/*
 * Resets the rotation of the wrapped icon's inner iconView to zero when an animator ends, so a
 * rotation driven by an updater does not leave the icon tilted.
 */
package app.notification.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solvilix.biz.common.cview.notification.NotificationIconView;

/**
 * 旋转动画执行完毕后需要将图标复原到初始角度
 */
public class NotificationIconRotationResetListener extends AnimatorListenerAdapter {

  public final NotificationIconView iconView;

  public NotificationIconRotationResetListener(NotificationIconView iconView) {
    this.iconView = iconView;
  }

  @Override public void onAnimationEnd(Animator animation) {
    iconView.iconView.setRotation(0);
  }
}
