/*
 * Lets the user pick a payment container, then hands the subclass's order to a payment activity on
 * the main thread. onClick picks pay type 1 or 2. startPayment shows loading and subscribes to a
 * one-shot chain whose subscriber either starts the activity or shows the error. The subscription
 * is tied to the host's DESTROY state.
 */
package payment;

import rx.android.schedulers.AndroidSchedulers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.listener.PaymentDialogListener;

import rx.schedulers.Schedulers;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.R;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.lib.runtime.ui.Renderable;

import app.net.RespSubscriber;

import payment2.OrderPaymentDialog;

import rx.internal.util.ScalarSynchronousObservable;

import sharing.ShareService;

import rx.Observable;

import services.ServiceLocator;

import mvp.MvpView;

/**
 * Subclasses must be OrderPaymentDialog instances, because startPayment casts this to read the
 * order.
 */
public abstract class PaymentDialog extends Dialog implements View.OnClickListener, PaymentDialogListener {

    public View alipayView;
    public final String money;
    public TextView moneyView;
    /**
     * Loading, toasts and activity starts go through this host rather than the dialog, so the
     * subscriber needs nothing from the dialog once onClick dismisses it.
     */
    public final Renderable host;
    public final ShareService paymentChecker;
    public final String title;
    public TextView titleView;
    public View wechatView;

    public PaymentDialog(MvpView mvpView, String money, String title) {
        super(mvpView.getContext(), R.style.SolvilixBase_Dialog_NoTitle);
        this.title = title;
        this.money = money;
        this.host = mvpView;
        // Taken from the service locator at construction. It must hold a ShareService, since
        // onClick calls isSupported on it for wechatView.
        this.paymentChecker = (ShareService) ServiceLocator.getInstance().services.get(ShareService.class);
    }

    public final void startPayment(final int payType) {
        this.host.showLoading();
        JsonObject payload = ((OrderPaymentDialog) this).order;
        // Wraps the order so it is emitted once. The resulting chain is handed to a
        // SubscriptionReleaser registered for the host's DESTROY state.
        Observable observable = ScalarSynchronousObservable.create(payload);
        // subscribeOn(io) runs the emission off the main thread, and observeOn(mainThread)
        // delivers the callbacks on the thread where the activity start and toasts happen.
        this.host.registerStateListener(Renderable.State.DESTROY, new Renderable.SubscriptionReleaser(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RespSubscriber() {

            @Override // app.net.RespSubscriber
            public void onSuccess(Object result) {
                JsonObject jsonObject = (JsonObject) result;
                Intent intent;
                // Only 2 selects WechatPaymentActivity; 1 or any other value goes to
                // AliPaymentActivity. Both are given the order as JSON under order_info and the
                // same pay_type extra.
                if (payType == 2) {
                    intent = new Intent(PaymentDialog.this.host.getContext(), WechatPaymentActivity.class);
                    intent.putExtra("order_info", Model.toJson(jsonObject));
                    intent.putExtra("pay_type", "PAY_TYPE_V1");
                } else {
                    intent = new Intent(PaymentDialog.this.host.getContext(), AliPaymentActivity.class);
                    intent.putExtra("order_info", Model.toJson(jsonObject));
                    intent.putExtra("pay_type", "PAY_TYPE_V1");
                }
                PaymentDialog.this.host.startActivity(intent);
                PaymentDialog.this.host.hideLoading();
            }

            @Override // app.net.RespSubscriber
            public void onRespError(RespException respException) {
                // Loading is hidden on error too, before the message is shown.
                PaymentDialog.this.host.hideLoading();
                PaymentDialog.this.host.showToast(respException.getMessage());
            }
        })));
    }

    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == this.alipayView) {
            startPayment(1);
        } else if (view == this.wechatView) {
            // If the check fails, the toast shows and the method returns before dismissing, so the
            // dialog stays open for another choice.
            if (!this.paymentChecker.isSupported(this.host.getContext())) {
                this.host.showToast("请先安装微信");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            startPayment(2);
        }
        // A click on the view wired by the fixed id in onCreate matches neither container and only
        // dismisses.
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
        // With no window, nothing is shown. Texts are set after super.show, since onCreate, which
        // finds these views, runs on the first show; -1 sizes the window as MATCH_PARENT.
        if (getWindow() != null) {
            super.show();
            this.titleView.setText(this.title);
            this.moneyView.setText(String.format("¥ %s", this.money));
            getWindow().setLayout(-1, -1);
        }
    }
}
