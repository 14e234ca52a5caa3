/*
 * Feeds each animator frame into a PurchaseSuccessView's progress, using the view's own
 * getFraction to turn the animator state into a progress value.
 */
package payment2;

import android.animation.ValueAnimator;

import com.solvilix.biz.payment.PurchaseSuccessView;

public class ProgressAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final PurchaseSuccessView view;

    public ProgressAnimatorUpdate(PurchaseSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PurchaseSuccessView.setProgress(this.view, this.view.getFraction(animation));
    }

}
