package payment2;

import com.solvilix.biz.payment.ChargeActivity;

import charge.ChargeCoordinator;
import app.indicator.OnHandleFailureListener;

public class ChargeViewRefresher implements OnHandleFailureListener {

    public final ChargeActivity chargeActivity;

    public ChargeViewRefresher(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    /**
     * Refreshes through the coordinator, so presenter must be a ChargeCoordinator or the cast
     * throws.
     */
    @Override
    public void onHandleFailure() {
        ((ChargeCoordinator) chargeActivity.presenter).refresh();
    }

}
