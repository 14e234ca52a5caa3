/*
 * Shows a full-screen dialog with a title, a price and two payment containers, and reports the
 * chosen container to a callback as a pay type number before closing. Views are looked up in
 * onCreate, filled in show and compared in onClick.
 */
package payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.listener.Callbacks;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.payment.R;

import payment2.CoinsPurchaseCallback;

public class PaymentChoiceDialog extends Dialog implements View.OnClickListener, Callbacks {

    /**
     * Set by the caller after construction. When it is null, clicks only dismiss; otherwise it
     * must be a CoinsPurchaseCallback, or the cast in onClick throws.
     */
    public Callbacks.Callback listener;
    public View alipayView;
    public String money;
    public TextView moneyView;
    public String title;
    public TextView titleView;
    public View wechatView;

    public PaymentChoiceDialog(Context context, String money, String title) {
        super(context, R.style.SolvilixBase_Dialog_NoTitle);
        this.title = title;
        this.money = money;
    }

    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        Callbacks.Callback callback = this.listener;
        if (callback == null) {
            super.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // alipayView maps to 1 and wechatView to 2; any other clicked view sends nothing but still
        // dismisses.
        if (view == this.alipayView) {
            ((CoinsPurchaseCallback) callback).onPayTypeSelected(1);
        } else if (view == this.wechatView) {
            ((CoinsPurchaseCallback) callback).onPayTypeSelected(2);
        }
        // Calls super.dismiss directly, so an override of dismiss is bypassed on click.
        super.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.biz_payment_layout_payment_common_dialog);
        findViewById(16908290).setOnClickListener(this);
        this.alipayView = findViewById(R.id.container_payment_alipay);
        this.alipayView.setOnClickListener(this);
        this.wechatView = findViewById(R.id.container_payment_wechat);
        this.wechatView.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.moneyView = (TextView) findViewById(R.id.money);
    }

    @Override // android.app.Dialog
    public void show() {
        if (getWindow() != null) {
            super.show();
            // Texts are set after super.show because onCreate, which finds these views, runs on
            // the first show; for example, money "12.00" displays as "¥ 12.00".
            this.titleView.setText(this.title);
            this.moneyView.setText(String.format("¥ %s", this.money));
            // -1 is MATCH_PARENT for both width and height.
            getWindow().setLayout(-1, -1);
        }
    }
}
