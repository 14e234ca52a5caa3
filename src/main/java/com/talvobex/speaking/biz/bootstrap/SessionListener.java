/*
 * Intercepts web navigation to the app's logout URL and starts LogoutHelper.logout with the host's
 * activity as the view. The pattern is anchored at the start, so URLs with extra path or query
 * after that prefix also match.
 */
package com.talvobex.speaking.biz.bootstrap;

import android.app.Activity;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import mvp.MvpView;
import webhost.WebViewHost;

import java.util.regex.Pattern;

/**
 * 处理网页发出的退出登录链接
 */
public class SessionListener extends WebViewListenerAdapter {
    public final Pattern logoutPattern = Pattern.compile("^example.native.app://account/logout");
    public Activity activity;

    public SessionListener(WebViewHost host) {
        super(host);
        activity = host.getActivity();
    }

    @Override
    public boolean canHandleUrl(String url) {
        return logoutPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (logoutPattern.matcher(url).find()) {
            // The host activity must implement MvpView, otherwise this cast throws.
            LogoutHelper.logout((MvpView) activity);
            return true;
        }
        return false;
    }
}
