/*
 * LinearLayout that brings its children to full opacity. It either fades them in one after
 * another, taking duration milliseconds for each, or sets their alpha at once.
 */
package com.talvobex.speaking.biz.profile;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ProfileMessageLayout extends LinearLayout {

    /**
     * Milliseconds for each child's fade. animateChildrenAlpha reads it every time it builds its
     * animators, so setDuration only affects later calls.
     */
    public int duration = 600;

    public ProfileMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateChildrenAlpha(boolean animated) {
        int count = getChildCount();
        // With no children there is nothing to animate, so no AnimatorSet is built.
        if (count <= 0) {
            return;
        }
        if (animated) {
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList<Animator> animatorList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f});
                animator.setDuration(duration);
                animator.setInterpolator(new LinearInterpolator());
                animatorList.add(animator);
            }
            // Sequential play makes the total time count × duration. For example, three children
            // at 600 ms finish after 1800 ms, and each fade starts when the previous one ends.
            animatorSet.playSequentially(animatorList);
            animatorSet.start();
        } else {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                view.setAlpha(1.0F);
            }
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ProfileMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
