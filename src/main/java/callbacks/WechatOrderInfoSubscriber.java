package callbacks;

import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.payment.model.WechatOrder;

import app.net.RespSubscriber;
import payment.report.PaymentErrorReporter;

/**
 * V1 flow: the server turned the order info into a signed WeChat order, which is sent to WeChat;
 * the result comes back through BaseWXPayEntryActivity. A failed request closes the screen.
 */
public class WechatOrderInfoSubscriber extends RespSubscriber<SBResponse<WechatOrder>> {

    public final WechatPaymentActivity activity;

    public WechatOrderInfoSubscriber(WechatPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SBResponse<WechatOrder> response) {
        activity.dismissLoading();
        activity.order = response.getData();
        activity.sendPayRequest(activity.order);
    }

    @Override
    public void onRespError(RespException e) {
        activity.dismissLoading();
        PaymentErrorReporter.reportWechatPaymentFailure(null, null, null, "create-order-failed",
                e.getMessage());
        activity.showToast(e.getMessage());
        activity.finish();
    }
}
