package callbacks;

import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.model.AlipayOrder;

import app.net.RespSubscriber;
import payment.report.PaymentErrorReporter;

/**
 * V1 flow: the server turned the order info into a signed Alipay order, which is then paid on a
 * worker thread. A failed request closes the screen with a toast.
 */
public class AlipayOrderInfoSubscriber extends RespSubscriber<SBResponse<AlipayOrder>> {

    public final AliPaymentActivity activity;

    public AlipayOrderInfoSubscriber(AliPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SBResponse<AlipayOrder> response) {
        activity.order = response.getData();
        new Thread(new AlipayPayRunnable(activity, activity.order)).start();
    }

    @Override
    public void onRespError(RespException e) {
        activity.dismissLoading();
        PaymentErrorReporter.reportAlipayPaymentFailure(null, null, null, "create-order-failed",
                e.getMessage());
        activity.showToast(e.getMessage());
        activity.finish();
    }
}
