/*
 * Base type for handlers that plug into a WebViewHost. Each subclass keeps the host and implements
 * page lifecycle hooks plus URL routing. canHandleUrl reports whether a URL belongs to the
 * handler, and handleUrl acts on it. In the handlers shown, handleUrl returns true when it
 * consumed the URL, and attachWebView stores the view that later callbacks write to.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import webhost.WebViewHost;
import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webbridge.WebViewBridge;

public abstract class WebEventHandler {
    public final WebViewHost host;
    public WebEventHandler(WebViewHost host) {
        this.host = host;
    }
    public abstract boolean canHandleUrl(String url);
    public abstract void attachWebView(WebViewBridge webView, Bundle extras);
    public abstract void onDestroy();
    public abstract void onPageStarted(WebViewBridge view, String url);
    public abstract void onUrlChanged(String url);
    public abstract void onPageFinished(String url);
    public abstract void onPageCommitted(String url);
    public abstract void onReceivedError(WebViewBridge view, int errorCode, String description, String failingUrl);
    public abstract void onShowFileChooser(WebViewBridge webView, WebResourceRequest2 request, WebResourceError2 error);
    public abstract void onFocusChanged(WebViewBridge view, boolean focus);
    public abstract boolean handleUrl(String url);
}
