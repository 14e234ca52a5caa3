/*
 * Base class for the web command listeners. Every WebEventHandler callback overridden here has an
 * empty body and handleUrl returns false, so a subclass overrides only the hooks it uses. The
 * constructor just passes the host up; subclasses reach it through the inherited host field.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

public abstract class WebViewListenerAdapter extends WebEventHandler {
    public WebViewListenerAdapter(WebViewHost host) {
        super(host);
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPageStarted(WebViewBridge webView, String url) {
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageCommitted(String url) {
    }

    @Override
    public void onReceivedError(WebViewBridge webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onShowFileChooser(WebViewBridge webView, WebResourceRequest2 webResourceRequest, WebResourceError2 filePathCallback) {
    }

    @Override
    public void onFocusChanged(WebViewBridge webView, boolean hasFocus) {
    }

    /**
     * Because this returns false, a listener that does not override it never claims a URL.
     */
    @Override
    public boolean handleUrl(String url) {
        return false;
    }
}
