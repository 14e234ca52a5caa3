/*
 * Intercepts page navigations to a native order-payment URL and starts a native payment with the
 * order id and payment info parsed from it. It later reports the outcome back to the page through
 * JavaScript. Each payment gets a fresh random UUID kept in paymentUuid, and the four event
 * handlers ignore any event carrying a different UUID, so only the latest payment started here is
 * answered. Events arrive through the default EventBus, to which the listener registers when the
 * host activity is created. attachWebView must have run for results to reach the page, since the
 * handlers skip the script call while webView is null.
 */
package com.solvilix.biz.web.listener;

import app.util.CoreHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.util2.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import de.greenrobot.event.EventBus;

import webhost.WebViewHost;

import webbridge.WebViewBridge;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PurchaseWebEventListener extends WebViewListenerAdapter {

    public final Pattern urlPattern = Pattern
            .compile("^solvilix.native.app://oc/(.+)/\\?has_callback=1&payment_info=(.+)");

    /**
     * Null until the first handled URL and replaced on each new payment, so a late event for an
     * earlier payment no longer matches.
     */
    public String paymentUuid = null;

    public WebViewBridge webView;

    public PurchaseWebEventListener(WebViewHost host) {
        super(host);
        // registers this listener for purchase events once the activity is created
        host.addActivityCallbacks(
                new WebViewHost.ActivityCallbacks() {
                    @Override
                    public void onCreate(Intent intent, Bundle savedInstanceState) {
                        try {
                            // Registration waits for the activity's onCreate; a failure here, such
                            // as a repeat registration, is printed and otherwise ignored.
                            EventBus.getDefault().register(PurchaseWebEventListener.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNewIntent(Intent intent) {

                    }

                    @Override
                    public void onSaveInstanceState(Bundle outState) {

                    }

                    @Override
                    public void onRestoreInstanceState(Bundle savedInstanceState) {

                    }

                    @Override
                    public boolean onRequestPermissionsResult(int requestCode, String[] permissions,
                            int[] grantResults) {
                        return false;
                    }

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {

                    }

                    @Override
                    public boolean onCreateOptionsMenu(Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onOptionsItemSelected(MenuItem item) {
                        // Menu selections are only reported to the analytics helper; returning
                        // false leaves handling to others.
                        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                        return false;
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        CoreHelper.postSticky(PurchaseWebEventListener.this);
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onResume() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });
    }

    @Override
    public boolean canHandleUrl(String url) {
        // The pattern is anchored with ^, so find succeeds only when the URL begins with the
        // native prefix; handleUrl repeats the same match to pull out the groups.
        return urlPattern.matcher(url).find();
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle webState) {
        this.webView = webView;
    }

    @Override
    public boolean handleUrl(String url) {
        Matcher matcher = urlPattern.matcher(url);
        if (matcher.find()) {
            String orderId = matcher.group(1);
            String paymentInfo = matcher.group(2);
            // The UUID is created before the payment starts and handed to it, so result events
            // carrying it can be matched back to this listener.
            paymentUuid = UUID.randomUUID().toString();
            CommonUtils.startPayment(webView.getView().getContext(), orderId, paymentInfo, true, paymentUuid);
            // Returning true marks the URL as consumed.
            return true;
        }
        return false;
    }

    public void onEvent(InternalPurchaseSuccessEvent sEvent) {
        // Drops the event when no payment was started here or when it belongs to another payment;
        // every handler opens with this same guard.
        if (TextUtils.isEmpty(paymentUuid) || !paymentUuid.equals(sEvent.getPaymentUuid())) {
            return;
        }

        String nextUrl = sEvent.getRedirectTo();
        if (!TextUtils.isEmpty(nextUrl)) {
            if (webView != null) {
                // On success the page navigates to the redirect target; with an empty target
                // nothing is sent to the page.
                webView.evaluateJavascript("window.location.assign(\"" + nextUrl + "\")");
            }
        }
    }

    public void onEvent(InternalPurchaseFailedEvent failedEvent) {
        if (TextUtils.isEmpty(paymentUuid) || !paymentUuid.equals(failedEvent.getPaymentUuid())) {
            return;
        }

        String method = "unknown";
        // Types 1 and 2 map to the names the page expects; any other type keeps unknown.
        switch (failedEvent.getType()) {
            case 1:
                method = "wechatPay";
                break;
            case 2:
                method = "aliPay";
                break;
        }
        String code = String.valueOf(failedEvent.getErrorCode());
        String msg = TextUtils.isEmpty(failedEvent.getErrorMessage()) ? "no_msg" : failedEvent.getErrorMessage();
        // keep the message inside the JavaScript string literal
        msg = msg.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled. For example method aliPay, code -2 and message bad "pin" produce
        // handleNativePaymentFailed("aliPay","-2","bad \"pin\"").
        String jsStr = String.format(Locale.getDefault(),
                "handleNativePaymentFailed(\"%s\",\"%s\",\"%s\")", method, code, msg);
        if (webView != null) {
            webView.evaluateJavascript(jsStr);
        }
    }

    public void onEvent(InternalPurchaseCancelEvent cancelEvent) {
        if (TextUtils.isEmpty(paymentUuid) || !paymentUuid.equals(cancelEvent.getPaymentUuid())) {
            return;
        }

        if (webView != null) {
            // Cancellation carries no details; the page function is called without arguments.
            webView.evaluateJavascript("handleNativePaymentCancelled()");
        }
    }

    public void onEvent(InternalPurchaseConfirmingEvent confirmingEvent) {
        if (TextUtils.isEmpty(paymentUuid) || !paymentUuid.equals(confirmingEvent.getPaymentUuid())) {
            return;
        }

        if (webView != null) {
            // The && guard makes this a no-op when the page defines no
            // handleNativePaymentConfirming function.
            webView.evaluateJavascript("handleNativePaymentConfirming&&handleNativePaymentConfirming()");
        }
        // The toast appears even when webView is null, because only the script call is guarded.
        Toast.makeText(host.getContext(), "支付确认中", Toast.LENGTH_SHORT).show();
    }
}
