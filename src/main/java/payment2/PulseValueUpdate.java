/*
 * Copies each pulse frame value into a PurchaseSuccessView and asks for a redraw.
 */
package payment2;

import android.animation.ValueAnimator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class PulseValueUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final PurchaseSuccessView view;

    public PulseValueUpdate(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values or this cast throws. The invalidate call below
        // then schedules a draw that uses the new value.
        view.pulseValue = (Float) animator.getAnimatedValue();
        view.invalidate();
    }

}
