/*
 * Keeps a PurchaseSuccessView spinning. Each time an animation ends, this clears the shrinking and
 * spinning flags, advances accumulatedAngle and restarts spinAnimator.
 */
package payment2;

import android.animation.Animator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class SpinEndListener implements Animator.AnimatorListener {
    public final PurchaseSuccessView view;

    public SpinEndListener(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.spinning = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PurchaseSuccessView v = this.view;
        v.shrinking = false;
        v.spinning = false;
        // Adds the part of a full turn the arc did not cover; for example, a maxSweep of 270 adds
        // 90. Android also calls this after a cancel, so the spin restarts then too.
        v.accumulatedAngle += (360 - v.maxSweep);
        v.spinAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

}
