/*
 * Lets pages control the host window. Query parameters on the launch URL and on every finished
 * page can switch on an immersive layout and choose the status bar icon style. A bayViewObj
 * JavaScript object lets scripts read the status bar height, change its style or close the
 * activity. The listener never claims a URL command; all its work happens in attachWebView,
 * onPageFinished and the JavaScript object. Status bar styling assumes the host activity is a
 * BizActivity.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.ActionBar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.webview.R;

import app.util4.DeviceUtils;
import logging.Logger;
import statusbar.StatusBarHelper;
import statusbar.StatusBarUtil;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

public class WindowListener extends WebViewListenerAdapter {
    public WindowListener(WebViewHost host) {
        super(host);
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
        WindowBridge windowBridge = new WindowBridge();
        // The JavaScript object is added before the intent checks, so pages get it even when there
        // is no launch URL.
        webView.addJavascriptInterface(windowBridge, "bayViewObj");

        Intent intent = host.getIntent();
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Settings from the launch URL are applied at attach time, then applied again from each
        // finished page's URL in onPageFinished.
        applyImmersiveMode(url);
        applyStatusBarStyle(url);
    }

    @Override
    public boolean canHandleUrl(String url) {
        return false;
    }

    @Override
    public void onPageFinished(String url) {
        applyImmersiveMode(url);
        applyStatusBarStyle(url);
    }

    public final void applyImmersiveMode(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Any value other than false or 0 enables immersive mode, for example
            // solvilix_immersive_mode=true or =1. False, 0 or an absent parameter leave the window
            // unchanged, and nothing here turns the mode off.
            String mode = uri.getQueryParameter("solvilix_immersive_mode");
            if (mode != null && uri.getBooleanQueryParameter("solvilix_immersive_mode",
                    false)) {
                enableImmersiveLayout();
            }
        } catch (Throwable t) {
            String uriMessage = new StringBuilder()
                    .append("Uri parse exception.")
                    .append(url)
                    .append(" ")
                    .append(t.getMessage())
                    .toString();
            Logger.logger.e("WindowListener", uriMessage);
            t.printStackTrace();
        }
    }

    public final void applyStatusBarStyle(String url) {
        try {
            Uri uri = Uri.parse(url);
            String style = uri.getQueryParameter("solvilix_statusbar_style");
            if (style != null) {
                // Style 0 selects the light status bar and 1 the dark one; other numbers are
                // ignored. A non-integer such as 1.0 throws NumberFormatException, which is
                // logged.
                int styleInt = Integer.valueOf(style);
                if (styleInt == 0) {
                    setLightStatusBar();
                } else if (styleInt == 1) {
                    setDarkStatusBar();
                }
            }
        } catch (Exception e) {
            String uriMessage = new StringBuilder()
                    .append("Uri parse exception.")
                    .append(url)
                    .append(" ")
                    .append(e.getMessage())
                    .toString();
            Logger.logger.e("WindowListener", uriMessage);
            e.printStackTrace();
        }
    }

    /**
     * Hides the action bar and the toolbar shadow, then lets content extend under a transparent
     * status bar. LAYOUT_FULLSCREEN and LAYOUT_STABLE are OR-ed into the existing flags so that
     * other UI flags survive, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * setStatusBarColor to take effect.
     */
    public final void enableImmersiveLayout() {
        if (host.getActivity() instanceof BizActivity) {
            ActionBar bar =
                    ((BizActivity) host.getActivity()).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }

        View toolbarShadow = host.getActivity().findViewById(R.id.toolbar_shadow);
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(View.GONE);
        }

        Window window = host.getActivity().getWindow();
        View decorView = window.getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public final void setLightStatusBar() {
        // The cast to BizActivity throws for other activity types. The helper acts only while its
        // activity reference is still available, passing true to StatusBarUtil.setLightStatusBar,
        // where setDarkStatusBar passes false.
        StatusBarHelper helper = ((BizActivity) host.getActivity()).getStatusBarHelper();
        if (helper.isActivityAvailable()) {
            StatusBarUtil.setLightStatusBar(helper.activityRef.get(), true);
        }
    }

    public final void setDarkStatusBar() {
        StatusBarHelper helper = ((BizActivity) host.getActivity()).getStatusBarHelper();
        if (helper.isActivityAvailable()) {
            StatusBarUtil.setLightStatusBar(helper.activityRef.get(), false);
        }
    }

    public class WindowBridge {
        @JavascriptInterface
        public int getStatusbarHeight() {
            Activity activity = host.getActivity();
            int statusHeight = DeviceUtils.getStatusBarHeight(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            return (int) (statusHeight / density);
        }

        @JavascriptInterface
        public void changeStatusbarStyle(final int style) {
            Activity activity = host.getActivity();
            // JavascriptInterface methods run off the main thread, so the style change is posted
            // to the UI thread; values other than 0 and 1 do nothing.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (style == 0) {
                        setLightStatusBar();
                    } else if (style == 1) {
                        setDarkStatusBar();
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWebview() {
            host.getActivity().finish();
        }
    }
}
