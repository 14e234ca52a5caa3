/*
 * Links a PurchaseSuccessView's progress animation to its pulse. The pulse base is pulseStart
 * while progress runs. At the end the base switches to pulseEnd and pulseAnimator starts.
 */
package payment2;

import android.animation.Animator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class FinishAnimatorListener implements Animator.AnimatorListener {

    public final PurchaseSuccessView view;

    public FinishAnimatorListener(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.pulseBase = this.view.pulseStart;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Pins progress to exactly 1 whatever the last frame's fraction was. Android also calls
        // this after a cancel, so the pulse starts then too.
        PurchaseSuccessView.setProgress(this.view, 1f);
        this.view.pulseBase = this.view.pulseEnd;
        this.view.pulseAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

}
