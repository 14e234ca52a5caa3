/*
 * Starts an Alipay payment in one of three ways, chosen by the pay_type extra, and turns the
 * outcome into success, cancel, confirming or failure reactions. PAY_TYPE_V1 sends raw order info
 * to the server to create an order. PAY_TYPE_V2 takes a ready order from the intent and runs
 * AlipayPayRunnable on a separate thread. PAY_TYPE_V3 asks the server to create a payment for an
 * existing order id. Messages with what 1, carrying a raw result string, are handled by
 * resultHandler. There, paymentUuid and frontendCallback, both set in onCreate, decide whether
 * events are posted or the user sees a toast or dialog instead.
 */
package com.solvilix.biz.payment.activity;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import alipay.PayResult;
import app.payment.OrderPaymentService;
import app.payment.PaymentService;
import app.payment.ServiceResponseMapper;
import app.util.CoreHelper;
import callbacks.AlipayOrderInfoSubscriber;
import callbacks.AlipayOrderPaymentSubscriber;
import callbacks.AlipayPayRunnable;
import com.solvilix.biz.payment.sdk.event.PurchaseSuccessEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.base.http.Model;
import com.solvilix.biz.payment.R;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseConfirmingEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.trello.rxlifecycle.android.ActivityEvent;
import logging.Logger;
import payment2.PaymentAppNames;
import payment.report.PaymentErrorReporter;

import java.util.HashMap;
import java.util.UUID;

public class AliPaymentActivity extends PaymentActivity {

    public static final int defaultCode = 0;
    /**
     * When true, the cancel, confirming and failure outcomes are posted as events; when false they
     * are shown to the user instead. Success posts events in either case.
     */
    public boolean frontendCallback;
    /**
     * Parsed from the pay_info extra in the PAY_TYPE_V2 path. resultHandler reads its redirect
     * target on success and passes it to the failure report.
     */
    public AlipayOrder order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_payment_activity_payment);

        // A null intent leaves nothing to read, so the activity closes before any request starts.
        if (getIntent() == null) {
            finish();
            return;
        }

        String payType = getIntent().getStringExtra("pay_type");
        frontendCallback = getIntent().getBooleanExtra("is_frontend_callback", false);
        paymentUuid = getIntent().getStringExtra("payment_uuid");
        // A caller that gives no payment_uuid gets a random one, so every event posted later
        // carries a non-empty id that listeners can match to this attempt.
        if(TextUtils.isEmpty(paymentUuid)){ paymentUuid = UUID.randomUUID().toString(); }

        if (TextUtils.equals(payType, "PAY_TYPE_V1")) {
            String orderinfoJson = getIntent().getStringExtra("order_info");
            JsonObject orderInfo = null;
            if (!TextUtils.isEmpty(orderinfoJson)) {
                orderInfo = Model.fromJson(orderinfoJson, JsonObject.class);
            }
            // Without order info no request is made and the activity closes behind the toast.
            if (orderInfo == null) {
                Toast.makeText(getApplication(), "无法获取购买物品信息，请重试！", Toast.LENGTH_SHORT)
                        .show();
                finish();
                return;
            }

            showLoading(null);
            // The app name sent to the server is looked up by this package's name in
            // PaymentAppNames.appNameMap.
            String appName = (String) PaymentAppNames.appNameMap.get(getPackageName());
            PaymentService service = PaymentService.getInstance(this);
            // The request runs on the io scheduler, ServiceResponseMapper maps its response, and
            // the result is delivered on the main thread. bindUntilEvent(DESTROY) drops the
            // subscription if the activity is destroyed before the reply arrives.
            service.api.createAlipayOrder(appName, orderInfo)
                    .flatMap(new ServiceResponseMapper(service))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new AlipayOrderInfoSubscriber(this));
        } else if (TextUtils.equals(payType, "PAY_TYPE_V2")) {
            String payInfo = getIntent().getStringExtra("pay_info");
            if (!TextUtils.isEmpty(payInfo)) {
                Gson gson = new Gson();
                order = gson.fromJson(payInfo, AlipayOrder.class);

                // AlipayPayRunnable receives this activity and the parsed order, and it is started
                // on a new thread so its work does not run on the main thread.
                Runnable payRunnable = new AlipayPayRunnable(this, order);

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                // An empty pay_info is reported with the reason invalid-params-empty before the
                // toast is shown and the activity closes.
                PaymentErrorReporter.reportAlipayPaymentFailure(null, null, null,
                        "invalid-params-empty", null);

                Toast.makeText(getApplication(), "无法获取购买物品信息，请重试！", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        } else if (TextUtils.equals(payType, "PAY_TYPE_V3")) {
            showLoading(null);

            String orderId = getIntent().getStringExtra("order_id");
            int hbFqNum = getIntent().getIntExtra("hb_fq_num", 1);//花呗分期数，取值3/6/12
            OrderPaymentService service = OrderPaymentService.getInstance(this);
            RequestCreateOrderPayment payment = new RequestCreateOrderPayment();
            payment.channel = "ALIPAY_MOBILE";
            // Any other value leaves body unset, including the default 1 when the extra is absent,
            // so the request carries only the channel. For example, hb_fq_num 6 adds a body with
            // hbFqNum 6, while 4 sends no body.
            if (hbFqNum == 3 || hbFqNum == 6 || hbFqNum == 12) {
                RequestCreateOrderPayment.AliPayBody body = new RequestCreateOrderPayment.AliPayBody();
                body.hbFqNum = hbFqNum;
                payment.body = body;
            }
            // Unlike V1, no response mapper is applied here, and the subscriber also receives the
            // order id.
            service.api.createOrderPayment(orderId, payment)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new AlipayOrderPaymentSubscriber(this, orderId));

        } else {
            // An unknown or missing pay_type shows the bad value in a toast and closes the
            // activity without any request.
            showToast("错误的支付类型. " + payType);
            finish();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the activity, which is normally the main thread, and its branches can show
     * dialogs and toasts.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // A what 1 message carries the raw result string, which PayResult splits into
                    // resultStatus, result and memo.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.result;
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        dismissLoading();
                        String uuid = paymentUuid;
                        String redirectTo = order.getRedirectTo();
                        CoreHelper.post(new PurchaseSuccessEvent(uuid, redirectTo));
                        CoreHelper.post(new InternalPurchaseSuccessEvent(uuid, redirectTo));
                        finish();
                    } else if(TextUtils.equals(resultStatus, "6001")) {
                        dismissLoading();
                        // 支付取消
                        if (frontendCallback) {
                            CoreHelper.post(new PurchaseCancelEvent(paymentUuid, 2));
                            CoreHelper.post(new InternalPurchaseCancelEvent(paymentUuid, 2));
                        } else {
                            Toast.makeText(AliPaymentActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } else if(TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004") || TextUtils.equals(resultStatus, "6004")) {
                        dismissLoading();
                        // 支付确认中
                        if (frontendCallback) {
                            CoreHelper.post(new PurchaseConfirmingEvent(paymentUuid, 2));
                            CoreHelper.post(new InternalPurchaseConfirmingEvent(paymentUuid, 2));
                        } else {
                            Toast.makeText(AliPaymentActivity.this, "支付确认中", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        dismissLoading();
                        // 支付失败
                        if (frontendCallback) {
                            // A status that cannot be parsed falls back to -1. For example, "4000"
                            // gives code 4000, while null or non-numeric text gives -1.
                            int code = -1;
                            try {
                                code = Integer.valueOf(resultStatus);
                            } catch (Exception e) {
                                // ignored
                            }
                            CoreHelper.post(new PurchaseFailEvent(paymentUuid, 2, code, payResult.memo));

                            int internalCode = -1;
                            try {
                                internalCode = Integer.valueOf(resultStatus);
                            } catch (Exception e) {
                                // ignored
                            }
                            // Both events carry channel value 2 together with the same parsed code
                            // and the memo text.
                            CoreHelper.post(new InternalPurchaseFailedEvent(paymentUuid, 2, internalCode, payResult.memo));
                        } else {
                            // The dialog's OK button and the back key both close the activity, so
                            // in this mode the user ends the failed attempt.
                            showAlertDialog(String.format("支付失败, 交易状态码：%s", resultStatus));
                            String message = "alipay failed: " + resultStatus;
                            Logger.INSTANCE.e("payment", message);
                        }
                        // Every failure is reported whatever frontendCallback is, with the reason
                        // "alipay-" plus the status (for example alipay-4000) and the raw result
                        // text.
                        PaymentErrorReporter.reportAlipayPaymentFailure(
                                null, order, null, "alipay-" + resultStatus, resultInfo);
                    }
                    break;
                }
                case 2: {
                    // A what 2 message only shows its object as a check-result toast.
                    Toast.makeText(AliPaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
