/*
 * Builds a notification badge as a RelativeLayout that holds a centered bell image and a count
 * text drawn over its top-left corner. Two endlessly reversing animators, one running between -30
 * and 30 and one between 1.0 and 1.2, pass each frame to update listeners that receive this view.
 * Other listener objects are attached alongside them. Neither animator is started in this class;
 * both are public fields. On detach the animators are ended and stripped of their listeners, and
 * on the next attach fresh listeners are added, with listenersRemoved recording which state the
 * view is in.
 */
package com.solvilix.biz.common.cview.notification;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.R;

import app.notification.anim.NotificationIconRotationResetListener;
import app.notification.anim.NotificationIconRotationUpdater;
import app.notification.anim.NotificationIconScaleResetListener;
import app.notification.anim.NotificationIconScaleUpdater;

public class NotificationIconView extends RelativeLayout {
    /**
     * Initialized before the constructor body but after super(), so getContext() already returns
     * the context passed in.
     */
    public ImageView iconView = new ImageView(getContext());
    public TextView countView;
    public ValueAnimator shakeAnimator;
    public ValueAnimator scaleAnimator;
    /**
     * True from a detach until the next attach; it keeps the first attach from adding a second set
     * of listeners.
     */
    private boolean listenersRemoved;

    public NotificationIconView(Context context) {
        this(context, null);

    }

    public NotificationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // icon view
        LayoutParams iconParams = new LayoutParams(
                Math.round(getResources().getDimension(R.dimen.width12)),
                Math.round(getResources().getDimension(R.dimen.height12))
        );
        iconParams.addRule(CENTER_IN_PARENT);
        iconView.setImageResource(R.drawable.biz_icon_home_notification);
        iconView.setLayoutParams(iconParams);

        // count view
        countView = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        countView.setBackground(getResources().getDrawable(R.drawable.biz_bg_notification_count));
        countView.setGravity(Gravity.CENTER);
        countView.setTextSize(getResources().getDimension(R.dimen.textsize_px10));
        countView.setTextColor(getResources().getColor(R.color.color_fff_white_111_black));
        // No layout rules are set, so the badge sits at the top-left of the layout, pushed down by
        // the margin6 dimension.
        textParams.setMargins(0, Math.round(getResources().getDimension(R.dimen.margin6)), 0, 0);
        countView.setLayoutParams(textParams);

        this.addView(iconView);
        // Added after the icon, so the count draws on top of it.
        this.addView(countView);

        // No duration is set, so ValueAnimator's default duration applies to each swing.
        shakeAnimator = ValueAnimator.ofFloat(-30, 30);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimator.addUpdateListener(new NotificationIconRotationUpdater(this));
        shakeAnimator.addListener(new NotificationIconRotationResetListener(this));

        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.2f);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each leg lasts 1000 ms, so one grow-and-shrink cycle takes about two seconds.
        scaleAnimator.setDuration(1000);
        scaleAnimator.addUpdateListener(new NotificationIconScaleUpdater(this));
        scaleAnimator.addListener(new NotificationIconScaleResetListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        // end() jumps to the final value and notifies the animator's listeners, so it must run
        // before the listeners are removed below.
        if (shakeAnimator.isRunning()) {
            shakeAnimator.end();
        }
        if (scaleAnimator.isRunning()) {
            scaleAnimator.end();
        }
        shakeAnimator.removeAllUpdateListeners();
        shakeAnimator.removeAllListeners();
        scaleAnimator.removeAllUpdateListeners();
        scaleAnimator.removeAllListeners();
        listenersRemoved = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped on the first attach because the constructor already registered the listeners.
        if (listenersRemoved) {
            shakeAnimator.addUpdateListener(new NotificationIconRotationUpdater(this));
            shakeAnimator.addListener(new NotificationIconRotationResetListener(this));
            scaleAnimator.addUpdateListener(new NotificationIconScaleUpdater(this));
            scaleAnimator.addListener(new NotificationIconScaleResetListener(this));
            listenersRemoved = false;
        }
    }

    public void setImageResource(int resource) {
        iconView.setImageResource(resource);
    }

}
