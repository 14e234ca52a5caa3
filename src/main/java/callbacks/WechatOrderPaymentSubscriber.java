package callbacks;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.model.WechatOrder;

import app.net.RespSubscriber;
import payment.report.PaymentErrorReporter;

/**
 * V3 flow: the server created a WeChat payment for the order (for the app named appType), which
 * is sent to WeChat. A failed request or a payment without body closes the screen.
 */
public class WechatOrderPaymentSubscriber extends RespSubscriber<OrderPayment> {

    public final WechatPaymentActivity activity;
    public final String orderId;
    public final String appType;

    public WechatOrderPaymentSubscriber(WechatPaymentActivity activity, String orderId, String appType) {
        this.activity = activity;
        this.orderId = orderId;
        this.appType = appType;
    }

    @Override
    public void onSuccess(OrderPayment payment) {
        if (payment == null || payment.body == null) {
            onRespError(new RespException("empty payment for order " + orderId));
            return;
        }
        activity.dismissLoading();
        // The body comes with the API's snake_case keys, e.g. redirect_to.
        activity.order = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create().fromJson(payment.body, WechatOrder.class);
        activity.sendPayRequest(activity.order);
    }

    @Override
    public void onRespError(RespException e) {
        activity.dismissLoading();
        PaymentErrorReporter.reportWechatPaymentFailure(orderId, null, appType, "create-payment-failed",
                e.getMessage());
        activity.showToast(e.getMessage());
        activity.finish();
    }
}
