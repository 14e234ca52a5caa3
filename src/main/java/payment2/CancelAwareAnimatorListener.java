/*
 * Hands a PurchaseSuccessView's arc animation on to its shrink animation, but only when the run
 * finished rather than being cancelled.
 */
package payment2;

import android.animation.Animator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class CancelAwareAnimatorListener implements Animator.AnimatorListener {

    public final PurchaseSuccessView view;
    public boolean cancelled;

    public CancelAwareAnimatorListener(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset on every start so a cancel from an earlier run does not block this one.
        this.cancelled = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what
        // separates a cancelled run from a finished one.
        if (!cancelled) {
            view.spinning = true;
            view.accumulatedAngle += (float) view.minSweep;
            view.shrinkAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
