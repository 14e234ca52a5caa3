/*
 * Starts a WeChat payment in one of three ways chosen by the pay_type extra and waits for the
 * SDK's answer as a StyledTextSpan event. PAY_TYPE_V1 creates an order on the server from raw
 * order info. PAY_TYPE_V2 builds a PayReq straight from the pay_info order through sendPayRequest.
 * PAY_TYPE_V3 requests a payment for an existing order id. The activity registers with CoreHelper
 * in onCreate and unregisters in onDestroy. onEventMainThread maps error code 0 to success, -2 to
 * cancel and any other code to failure, using paymentUuid and frontendCallback the same way as the
 * Alipay activity.
 */
package com.solvilix.biz.payment.activity;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.payment.OrderPaymentService;
import app.payment.PaymentService;
import app.payment.SecondaryResponseMapper;
import app.util.CoreHelper;

import wxconfig.WechatConfig;
import callbacks.WechatOrderInfoSubscriber;
import callbacks.WechatOrderPaymentSubscriber;
import com.solvilix.biz.payment.sdk.event.PurchaseSuccessEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.base.http.Model;
import com.solvilix.biz.payment.R;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import com.solvilix.biz.payment.model.WechatOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.ActivityEvent;
import logging.Logger;
import payment2.PaymentAppNames;
import payment.report.PaymentErrorReporter;
import text.StyledTextSpan;

import java.util.HashMap;
import java.util.UUID;

public class WechatPaymentActivity extends PaymentActivity {

    /**
     * Parsed from pay_info in the PAY_TYPE_V2 path. The success branch reads its redirect target
     * and the failure report includes it.
     */
    public WechatOrder order;
    /**
     * When true, cancel and failure are posted as events; when false they are shown as a toast or
     * dialog.
     */
    public boolean frontendCallback;
    public static final int defaultCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_payment_activity_payment);
        // Registering before the intent checks pairs with the unregister in onDestroy, which also
        // runs when an early finish destroys the activity.
        CoreHelper.register(this);

        if (getIntent() == null) {
            finish();
            return;
        }

        String payType = getIntent().getStringExtra("pay_type");
        frontendCallback = getIntent().getBooleanExtra("is_frontend_callback", false);
        paymentUuid = getIntent().getStringExtra("payment_uuid");
        // An empty payment_uuid is replaced with a random one so that posted events always carry
        // an id.
        if(TextUtils.isEmpty(paymentUuid)){ paymentUuid = UUID.randomUUID().toString(); }

        if (TextUtils.equals(payType, "PAY_TYPE_V1")) {
            String orderinfoJson = getIntent().getStringExtra("order_info");
            JsonObject orderInfo = null;
            if (!TextUtils.isEmpty(orderinfoJson)) {
                orderInfo = Model.fromJson(orderinfoJson, JsonObject.class);
            }
            if (orderInfo == null) {
                Toast.makeText(getApplication(), "无法获取购买物品信息，请重试！", Toast.LENGTH_SHORT)
                        .show();
                finish();
                return;
            }

            showLoading(null);

            String appName = (String) PaymentAppNames.appNameMap.get(getPackageName());
            PaymentService service = PaymentService.getInstance(this);
            // This flow uses SecondaryResponseMapper, not the mapper used on the Alipay side. The
            // reply arrives on the main thread, and the subscription is dropped at DESTROY.
            service.api.createWechatOrder(appName, orderInfo)
                    .flatMap(new SecondaryResponseMapper(service))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new WechatOrderInfoSubscriber(this));
        } else if (TextUtils.equals(payType, "PAY_TYPE_V2")) {
            String payInfo = getIntent().getStringExtra("pay_info");
            if (!TextUtils.isEmpty(payInfo)) {
                Gson gson = new Gson();
                order = gson.fromJson(payInfo, WechatOrder.class);
                // The request is sent directly from the main thread. The outcome comes back later
                // through BaseWXPayEntryActivity as a StyledTextSpan event.
                sendPayRequest(order);
            } else {
                // An empty pay_info is reported with the reason invalid-params-empty, after which
                // the user sees a toast and the activity closes.
                PaymentErrorReporter.reportWechatPaymentFailure(null, null, null,
                        "invalid-params-empty", null);

                Toast.makeText(getApplication(), "无法获取购买物品信息，请重试！", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        } else if (TextUtils.equals(payType, "PAY_TYPE_V3")) {
            showLoading(null);

            String orderId = getIntent().getStringExtra("order_id");
            String appType = getIntent().getStringExtra("app_type");
            OrderPaymentService service = OrderPaymentService.getInstance(this);
            RequestCreateOrderPayment payment = new RequestCreateOrderPayment();
            payment.channel = "WECHAT_MOBILE";
            // Unlike the Alipay channel, a body is always attached here; its appName is the
            // app_type extra as given, even when that extra is absent.
            RequestCreateOrderPayment.WechatPayBody body = new RequestCreateOrderPayment.WechatPayBody();
            body.appName = appType;
            payment.body = body;
            service.api.createOrderPayment(orderId, payment)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new WechatOrderPaymentSubscriber(this, orderId, appType));
        } else {
            showToast("错误的支付类型. " + payType);
            finish();
        }
    }

    /**
     * Copies the order's fields one for one into a PayReq and sends it through a new IWXAPI for
     * WechatConfig.appId. The boolean returned by sendReq is not checked.
     */
    public final void sendPayRequest(WechatOrder wechatOrder) {
        PayReq req = new PayReq();
        req.appId = wechatOrder.getAppid();
        req.partnerId = wechatOrder.getPartnerid();
        req.prepayId = wechatOrder.getPrepayid();
        req.nonceStr = wechatOrder.getNoncestr();
        req.timeStamp = wechatOrder.getTimestamp();
        req.packageValue = wechatOrder.getPackageName();
        req.sign = wechatOrder.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(this, WechatConfig.appId);
        api.sendReq(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreHelper.unregister(this);
    }

    /**
     * Handles the StyledTextSpan posted by BaseWXPayEntryActivity, whose style holds the SDK
     * errCode and whose text holds errStr.
     */
    public void onEventMainThread(StyledTextSpan event) {
        if (event.style == 0) {
            String uuid = paymentUuid;
            String redirectTo = order.getRedirectTo();
            CoreHelper.post(new PurchaseSuccessEvent(uuid, redirectTo));
            CoreHelper.post(new InternalPurchaseSuccessEvent(uuid, redirectTo));
            finish();
        } else if (event.style == -2) {
            if (frontendCallback) {
                CoreHelper.post(new PurchaseCancelEvent(paymentUuid, 1));
                CoreHelper.post(new InternalPurchaseCancelEvent(paymentUuid, 1));
            } else {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
            finish();
        } else {
            // Every other code is a failure. In callback mode the events carry the raw code and
            // text and the activity closes; otherwise the dialog closes it once the user responds.
            if (frontendCallback) {
                CoreHelper.post(new PurchaseFailEvent(paymentUuid, 1, event.style, event.text));
                CoreHelper.post(new InternalPurchaseFailedEvent(paymentUuid, 1, event.style, event.text));
                finish();
            } else {
                showAlertDialog(String.format("支付失败, 交易状态码：%s", event.style));
                String message = "wechat failed: " + event.style;
                Logger.INSTANCE.e("payment", message);
            }

            // The reason is "wechat-" followed by the code, so code -1 becomes wechat--1. The
            // report is made in both modes.
            PaymentErrorReporter.reportWechatPaymentFailure(null, order,
                    WechatConfig.appId, "wechat-" + event.style, event.text);
        }
    }
}
