/*
 * Opens an external app from a page command by asking the package manager for that package's
 * launch intent. If the app cannot be started, the page's failOpenWxCallback function is called
 * through the bridge.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.regex.Pattern;

import webbridge.WebViewBridge;
import webhost.WebViewHost;

public class WechatOpenListener extends WebViewListenerAdapter {
    public WechatOpenListener(WebViewHost host) {
        super(host);
    }

    /**
     * Accepts the command with or without one trailing slash, and with nothing after it.
     */
    public final Pattern wechatOpenPattern = Pattern.compile("^solvilix.native.app://wechat/open(/)?$");
    public WebViewBridge bridge;



    @Override
    public boolean canHandleUrl(String url) {
        return wechatOpenPattern.matcher(url).find();
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
        this.bridge = webView;
    }

    @Override
    public boolean handleUrl(String url) {
        if (wechatOpenPattern.matcher(url).find()) {
            try {
                Context context = host.getActivity();
                PackageManager mgr = context.getPackageManager();
                Intent launchIntent =
                        mgr.getLaunchIntentForPackage("com.tencent.mm");
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                } else {
                    // A missing launch intent is thrown so that it reaches the same failure path
                    // as any other error from starting the app.
                    throw new Exception("no wechat launch intent");
                }
            } catch (Exception e) {
                if (bridge != null) {
                    bridge.evaluateJavascript("window.failOpenWxCallback&&window.failOpenWxCallback()");
                }
            }
            // Matched commands count as handled whether or not the app opened.
            return true;
        }
        return false;
    }
}
