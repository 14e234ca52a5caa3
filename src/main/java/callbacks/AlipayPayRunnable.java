package callbacks;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.model.AlipayOrder;

/**
 * Runs on a worker thread: hands the signed order to Alipay, which blocks until the user is done,
 * then passes the raw result string to the screen's resultHandler as message 1.
 */
public class AlipayPayRunnable implements Runnable {

    public final AliPaymentActivity activity;
    public final AlipayOrder order;

    public AlipayPayRunnable(AliPaymentActivity activity, AlipayOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        String result = payTask.pay(order.getOrderInfo(), true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.resultHandler.sendMessage(msg);
    }
}
