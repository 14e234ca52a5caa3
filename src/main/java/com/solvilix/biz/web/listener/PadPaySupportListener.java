/*
 * Exposes a JavaScript object named messageHandlers to the attached web view. When page script
 * calls its single method, the listener gathers three facts: whether the device is a pad, whether
 * the share service reports support, and whether any activity resolves an alipays URI. It sends
 * them back as JSON through the page's receiveDeviceInfo function. The handler posts onto
 * webView's view, so attachWebView must run before any script call. The pad answer is kept in a
 * static field, so later calls in the same process skip the screen checks, and canHandleUrl always
 * returns false, so no navigation is handled here.
 */
package com.solvilix.biz.web.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import services.ServiceLocator;

import sharing.ShareService;

import webhost.WebViewHost;

import webbridge.WebViewBridge;


public class PadPaySupportListener extends WebViewListenerAdapter {

    /**
     * Set by attachWebView and used by JSObject both to reach the UI thread and to return the
     * result to the page.
     */
    public WebViewBridge webView;
    /** Whether this device is a pad, worked out on the first ask and kept for the process. */
    public static Boolean padCache;

    public PadPaySupportListener(WebViewHost host) {
        super(host);
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle webState) {
        this.webView = webView;
        // Page script reaches JSObject under the name messageHandlers, so renaming it breaks the
        // page-side call.
        webView.addJavascriptInterface(new JSObject(), "messageHandlers");
    }

    @Override
    public boolean canHandleUrl(String url) {
        // Returning false leaves every URL to other listeners; this class only serves the script
        // interface.
        return false;
    }

    @Keep
    public static class PaySupportInfo {
        public boolean isPad;
        public boolean isWechatInstalled;
        public boolean isAlipayInstalled;

        private PaySupportInfo() {}
    }

    /**
     * Only methods annotated with JavascriptInterface can be invoked by page script on this
     * object.
     */
    @Keep
    public class JSObject {

        /**
         * Returns nothing to the caller; the answer reaches the page later, when the posted
         * runnable calls the global receiveDeviceInfo function.
         */
        @JavascriptInterface
        public void callReceiveDeviceInfoFunc() {
            // JavaScript interface calls arrive off the UI thread
            webView.getView().post(new Runnable() {
                @Override
                public void run() {
                    PaySupportInfo paySupportInfo = new PaySupportInfo();
                    Context context = host.getContext();
                    // the pad check is computed once and cached
                    if (padCache == null) {
                        boolean isPad;
                        // screens below the large size class need further checks
                        if ((context.getResources().getConfiguration().screenLayout & 0xf) < 3) {
                            // Model names are checked only for small screens: MI PAD anywhere in
                            // the model, or the exact model MRX-W09, marks a pad without
                            // measuring.
                            String model = Build.MODEL;
                            boolean knownPadModel;
                            if (model != null) {
                                Log.i("Device", "device model:" + model);
                                knownPadModel = model.contains("MI PAD") || TextUtils.equals(model, "MRX-W09");
                            } else {
                                knownPadModel = false;
                            }
                            if (!knownPadModel) {
                                // Physical size is pixels divided by dots per inch. At 1200 by
                                // 1920 pixels and 240 dpi this is 5 by 8 inches, a diagonal of
                                // about 9.43, so a pad. At 1080 by 1920 and 420 dpi it is about
                                // 2.57 by 4.57, a diagonal near 5.25, so not a pad.
                                Display defaultDisplay = ((WindowManager) context
                                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                                DisplayMetrics metrics = new DisplayMetrics();
                                defaultDisplay.getMetrics(metrics);
                                double widthSquared = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0);
                                // a screen diagonal of at least 7 inches counts as a pad
                                isPad = Math.sqrt(Math.pow(metrics.heightPixels / metrics.ydpi, 2.0)
                                        + widthSquared) >= 7.0;
                            } else {
                                isPad = true;
                            }
                        } else {
                            isPad = true;
                        }
                        // Nothing here clears the cache, so the first answer holds for the process
                        // even if the configuration later changes.
                        padCache = isPad;
                    }
                    paySupportInfo.isPad = padCache;
                    // isWechatInstalled is whatever ShareService.isSupported reports for the host
                    // context.
                    paySupportInfo.isWechatInstalled = ServiceLocator.getInstance().get(ShareService.class)
                            .isSupported(host.getContext());
                    // A non-null resolveActivity result means at least one installed activity can
                    // open the alipays scheme; nothing is launched.
                    Uri uri = Uri.parse("alipays://platformapi/startApp");
                    paySupportInfo.isAlipayInstalled = new Intent(Intent.ACTION_VIEW, uri)
                            .resolveActivity(host.getContext().getPackageManager()) != null;
                    // The JSON is inlined as the call's argument, for example
                    // receiveDeviceInfo({"isPad":true,"isWechatInstalled":false,"isAlipayInstalled":true}).
                    String resultJson = new GsonBuilder().create().toJson(paySupportInfo);
                    webView.evaluateJavascript("receiveDeviceInfo(" + resultJson + ")");
                }
            });
        }
    }
}
