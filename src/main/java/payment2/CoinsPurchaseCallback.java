package payment2;

import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.payment.api.model.CoinsItems;

import charge.ChargeCoordinator;
import app.listener.Callbacks;

public class CoinsPurchaseCallback implements Callbacks.Callback {

    public final ChargeActivity chargeActivity;
    public final CoinsItems.CoinsItem coinsItem;

    public CoinsPurchaseCallback(ChargeActivity activity, CoinsItems.CoinsItem item) {
        chargeActivity = activity;
        coinsItem = item;
    }

    /**
     * Any selection other than 1 or 2 is ignored; presenter must be a ChargeCoordinator or
     * the cast throws.
     */
    public void onPayTypeSelected(int selected) {
        // Option 1 purchases with type 2, option 2 with type 1
        if (selected == 1) {
            ((ChargeCoordinator) chargeActivity.presenter).purchase(coinsItem, 2);
        } else if (selected == 2) {
            ((ChargeCoordinator) chargeActivity.presenter).purchase(coinsItem, 1);
        }
    }

}
