package payment2;

import com.google.gson.JsonObject;

import mvp.MvpView;
import payment.PaymentDialog;

/**
 * The payment dialog for one order: startPayment sends this order's info to the chosen channel.
 */
public class OrderPaymentDialog extends PaymentDialog {

    public final JsonObject order;

    public OrderPaymentDialog(MvpView mvpView, String money, String title, JsonObject order) {
        super(mvpView, money, title);
        this.order = order;
    }
}
