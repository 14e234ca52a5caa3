/*
 * Maps each animator frame to a sweep angle for a PurchaseSuccessView.
 */
package payment2;

import android.animation.ValueAnimator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class SweepAngleUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final PurchaseSuccessView view;

    public SweepAngleUpdate(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = view.getFraction(animator);
        float sweepAngle;
        // When shrinking, the angle is maxSweep times the fraction. Otherwise it spans minSweep to
        // maxSweep: min 30, max 270 and fraction 0.5 give 240*0.5+30 = 150.
        if (view.shrinking) {
            sweepAngle = view.maxSweep * fraction;
        } else {
            int minSweep = view.minSweep;
            sweepAngle = (view.maxSweep - minSweep) * fraction + minSweep;
        }
        view.setCurrentSweepAngle(sweepAngle);
    }

}
