/*
 * Answers the exact webview/info command. It serializes the header map that WebViewService builds
 * for the host activity into JSON and passes it, as a single-quoted string, to the page's
 * onGetWebViewInfo callback.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.regex.Pattern;

import webbridge.WebViewBridge;
import webhost.WebViewHost;
import web.bridge.WebViewService;

public class WebViewInfoListener extends WebViewListenerAdapter {

    public final static Pattern infoPattern = Pattern.compile("^solvilix.native.app://webview/info$");

    public WebViewBridge bridge;

    public WebViewInfoListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean canHandleUrl(String url) {
        // Returns false for a null url instead of matching it.
        return url != null && infoPattern.matcher(url).find();
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
        this.bridge = webView;
    }

    @Override
    public boolean handleUrl(String url) {
        if (url != null && infoPattern.matcher(url).find()) {
            Activity activity = host.getActivity();
            Map<String, String> infoMap = WebViewService.SingletonHolder.instance.getHeaders(activity);
            // A null map or a missing bridge skips the callback, but the command is still reported
            // as handled.
            if (infoMap != null && bridge != null) {
                Gson gson = new GsonBuilder().create();
                String json = gson.toJson(infoMap);
                String format = String.format("window.nativeBridge&&window.nativeBridge.onGetWebViewInfo&&window.nativeBridge.onGetWebViewInfo('%s')", json);
                bridge.evaluateJavascript(format);
            }
            return true;
        }

        return false;
    }
}
