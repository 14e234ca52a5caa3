/*
 * Builds the Intents and dialogs that start a payment. Orders given by id go through
 * buildShareIntent (Alipay) and buildLoginIntent (WeChat) with PAY_TYPE_V3. Ready pay info goes
 * through buildAuthIntent (Alipay) and buildOpenIntent (WeChat) with PAY_TYPE_V2, a callback flag
 * and a payment uuid. createSharePanel builds the pay-type choice dialog wired to a callback, and
 * createShareCard wraps an MvpView in an OrderPaymentDialog. Only the WeChat V3 intent carries the
 * appType given at construction.
 */
package payment2;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.lib.runtime.ui.Renderable;

import app.listener.Callbacks;
import app.listener.PaymentDialogListener;
import mvp.MvpView;
import payment.PaymentChoiceDialog;
import payment.PaymentDialog;
import app.share.api.ShareIntentFactory;

public class PaymentIntentFactory implements ShareIntentFactory {
    public String appType;

    public PaymentIntentFactory(String appType) {
        this.appType = appType;
    }

    @Override
    public Intent buildShareIntent(Context context, String orderId) {
        int requestCode = AliPaymentActivity.defaultCode;
        Intent alipayIntent = new Intent(context, AliPaymentActivity.class);
        // The Intent is only returned, never started here, so the caller must launch it.
        alipayIntent.putExtra("order_id", orderId);
        alipayIntent.putExtra("pay_type", "PAY_TYPE_V3");
        return alipayIntent;
    }

    @Override
    public Intent buildLoginIntent(Context context, String orderId) {
        String appType = this.appType;
        int requestCode = WechatPaymentActivity.defaultCode;
        Intent wxIntent = new Intent(context, WechatPaymentActivity.class);
        wxIntent.putExtra("order_id", orderId);
        wxIntent.putExtra("pay_type", "PAY_TYPE_V3");
        wxIntent.putExtra("app_type", appType);
        return wxIntent;
    }

    @Override
    public PaymentDialogListener createShareCard(
            Renderable renderable, String s1, String s2, JsonObject json) {
        // Returns null for any Renderable that is not an MvpView, so callers must handle a null
        // listener.
        return renderable instanceof MvpView ? this.buildRenderer((MvpView) renderable, s1, s2, json) : null;
    }

    @Override
    public Callbacks createSharePanel(Context context, String name, String points, Callbacks.Callback callback) {
        PaymentChoiceDialog dialog = new PaymentChoiceDialog(context, name, points);
        // The callback is assigned to the listener field after the constructor runs, so it is not
        // set while the dialog is being built.
        dialog.listener = callback;
        return dialog;
    }

    @Override
    public Intent buildAuthIntent(Context context, String info, boolean useApp, String order) {
        int requestCode = AliPaymentActivity.defaultCode;
        Intent aliIntent = new Intent(context, AliPaymentActivity.class);
        aliIntent.putExtra("pay_info", info);
        aliIntent.putExtra("pay_type", "PAY_TYPE_V2");
        // useApp travels as is_frontend_callback, and order as payment_uuid, alongside the raw pay
        // info.
        aliIntent.putExtra("is_frontend_callback", useApp);
        aliIntent.putExtra("payment_uuid", order);
        return aliIntent;
    }

    @Override
    public Intent buildOpenIntent(Context context, String info, boolean useApp, String order) {
        int requestCode = WechatPaymentActivity.defaultCode;
        Intent wxIntent = new Intent(context, WechatPaymentActivity.class);
        wxIntent.putExtra("pay_info", info);
        wxIntent.putExtra("pay_type", "PAY_TYPE_V2");
        wxIntent.putExtra("is_frontend_callback", useApp);
        wxIntent.putExtra("payment_uuid", order);
        return wxIntent;
    }

    public PaymentDialogListener buildRenderer(
            MvpView mvpView, String s1, String s2, JsonObject json) {
        // Each call builds a new dialog; nothing is cached between calls.
        return new OrderPaymentDialog(mvpView, s1, s2, json);
    }
}
