/*
 * Shrinks a PurchaseSuccessView's arc as the animator runs, passing the new sweep angle to the
 * view on each frame.
 */
package payment2;

import android.animation.ValueAnimator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class SweepShrinkUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final PurchaseSuccessView view;

    public SweepShrinkUpdate(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = this.view.getFraction(animation);
        PurchaseSuccessView progressView = this.view;
        // Falls linearly from maxSweep at fraction 0 to minSweep at 1. For example, max 270, min
        // 30 and fraction 0.25 give 270 - 60 = 210.
        float angle = (float) (progressView.maxSweep - fraction * (progressView.maxSweep - progressView.minSweep));
        progressView.setCurrentSweepAngle(angle);
    }
}
