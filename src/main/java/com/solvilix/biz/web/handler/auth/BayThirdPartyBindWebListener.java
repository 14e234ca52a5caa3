/*
 * Default web listener for a third-party binding page. When the view is attached, it turns on
 * JavaScript and disables caching. It closes the host activity once the page reaches a URL whose
 * path is /quit. That URL can be seen both when it is requested and when it finishes loading.
 * quitRequested lets only the first sighting sync cookies and finish, so later sightings change
 * nothing.
 */
package com.solvilix.biz.web.handler.auth;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;

import app.cookie.CookieSyncer;
import webhost.WebViewHost;
import webbridge.WebViewBridge;

public class BayThirdPartyBindWebListener extends DefaultWebViewListener {
    public static final int NO_RESULT_CODE = 0;

    public boolean quitRequested = false;
    public WebViewBridge webView2;
    public WebViewHost host2;

    public BayThirdPartyBindWebListener(WebViewHost host) {
        super(host);
        this.host2 = host;
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle extras) {
        super.attachWebView(webView, extras);
        webView2 = webView;
        // The cast requires the system web view adapter's settings type; any other settings object
        // throws ClassCastException here.
        SysWebViewAdapter.SysWebSettings wsg = (SysWebViewAdapter.SysWebSettings) webView.getSettings();
        wsg.settings.setJavaScriptEnabled(true);
        wsg.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wsg.setAppCacheEnabled(false);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        Uri uri = Uri.parse(url);
        if ("/quit".equals(uri.getPath()) && !quitRequested) {
            quitRequested = true;
            // Cookies are synced while the activity and web view still exist, before finish.
            CookieSyncer.syncCookies(host2.getActivity(), webView2, "company.example");
            host2.getActivity().finish();
        }
    }

    @Override
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("/quit".equals(uri.getPath()) && !quitRequested) {
            quitRequested = true;
            CookieSyncer.syncCookies(host2.getActivity(), webView2, "company.example");
            host2.getActivity().finish();
            return true;
        }
        // URLs with any other path, or a repeat /quit, get the default handling.
        return super.handleUrl(url);
    }
}
