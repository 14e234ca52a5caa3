package callbacks;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.model.AlipayOrder;

import app.net.RespSubscriber;
import payment.report.PaymentErrorReporter;

/**
 * V3 flow: the server created an Alipay payment for the order, which is then paid on a worker
 * thread. A failed request or a payment without body closes the screen with a toast.
 */
public class AlipayOrderPaymentSubscriber extends RespSubscriber<OrderPayment> {

    public final AliPaymentActivity activity;
    public final String orderId;

    public AlipayOrderPaymentSubscriber(AliPaymentActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(OrderPayment payment) {
        if (payment == null || payment.body == null) {
            onRespError(new RespException("empty payment for order " + orderId));
            return;
        }
        // The body comes with the API's snake_case keys, e.g. redirect_to.
        activity.order = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create().fromJson(payment.body, AlipayOrder.class);
        new Thread(new AlipayPayRunnable(activity, activity.order)).start();
    }

    @Override
    public void onRespError(RespException e) {
        activity.dismissLoading();
        PaymentErrorReporter.reportAlipayPaymentFailure(orderId, null, null, "create-payment-failed",
                e.getMessage());
        activity.showToast(e.getMessage());
        activity.finish();
    }
}
