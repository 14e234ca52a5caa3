/*
 * Handles a bind_keyboard request from a page by calling bindKeyboard on the web view bridge
 * stored by attachWebView.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import webbridge.WebViewBridge;
import webhost.WebViewHost;

import java.util.regex.Pattern;

/**
 * 绑定键盘
 */
public class KeyboardListener extends WebViewListenerAdapter {

    /**
     * Null until attachWebView runs. Before then handleUrl returns false even for matching URLs,
     * leaving them to other listeners.
     */
    public WebViewBridge webView;
    public static final Pattern bindKeyboardPattern = Pattern
            .compile("^solvilix.native.app://webview/bind_keyboard");

    public KeyboardListener(WebViewHost host) {
        super(host);
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
        this.webView = webView;
    }

    @Override
    public boolean canHandleUrl(String url) {
        // Start-anchored find, so query parameters after the path still match.
        return bindKeyboardPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (canHandleUrl(url) && webView != null) {
            webView.bindKeyboard();
            return true;
        }
        return false;
    }

}
