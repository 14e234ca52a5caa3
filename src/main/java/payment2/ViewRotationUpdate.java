/*
 * Turns each animator frame into a rotation of a PurchaseSuccessView.
 */
package payment2;

import android.animation.ValueAnimator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class ViewRotationUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final PurchaseSuccessView view;

    public ViewRotationUpdate(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The fraction is scaled by 360 to give degrees, so 0.25 gives 90 and 1 gives a full turn.
        float angle = this.view.getFraction(animator) * 360.0F;
        this.view.setCurrentRotationAngle(angle);
    }

}
