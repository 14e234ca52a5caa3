/*
 * Hosts a configured web view for an activity: the constructor fixes its WebSettings, registers
 * itself as the client listener and attaches file chooser and fullscreen video listeners according
 * to WebViewConfig flags. Page events are passed to the optional WebEventHandler, and each
 * forwarding method does nothing when no handler was given. The activity must drive onCreate
 * through onDestroy, which expose the "bayui" JavaScript object, fan out to the host's
 * ActivityCallbacks and finally release the handler, the JS object and the view.
 */
package com.solvilix.biz.web.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import analytics.tasks.SdkVersionProvider;

import com.solvilix.biz.web.handler.WebEventHandler;
import com.solvilix.biz.web.ui.UiJsObject;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;

import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webcore.WebResourceResponse2;
import webbridge.WebViewBridge;

import webhost.WebViewHost;

import resource.WebResourceLoader;

import webchooser.FileChooserListener;

import java.io.IOException;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class BayWebViewContainer implements WebViewBridge.WebViewClientListener {
    // Same object as config.webView; its settings must be SysWebViewAdapter.SysWebSettings, since
    // the constructor casts to that type and any other would throw ClassCastException.
    public final WebViewBridge webView;
    public final UiJsObject jsObject;

    public final WebViewConfig config;
    public WebViewBridge.FileChooserCallback<Uri[]> fileChooserCallback;

    public BayWebViewContainer(@NonNull WebViewConfig config,
                               @Nullable FullscreenVideoHelper videoHelper) {
        this.config = config;
        webView = config.webView;
        ((BayWebView) webView).webView.setWebViewClientListener(this);
        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setTextZoom(100);
        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setAllowFileAccess(false);
        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setSavePassword(false);

        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setDomStorageEnabled(true);
        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setUseWideViewPort(true);
        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setLoadWithOverviewMode(true);

        // Appends the suffix after one space to the current user agent, so "X" with suffix "App"
        // becomes "X App"; a null or empty suffix leaves it unchanged.
        if (!TextUtils.isEmpty(config.userAgentSuffix)) {
            ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setUserAgentString(
                    ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.getUserAgentString() + " "
                    + config.userAgentSuffix);
        }

        // A false flag hands the view a null listener for that feature.
        webView.setFileChooserListener(
                !config.fileChooserEnabled ? null : new FileChooserListener(this));
        webView.setVideoListener(
                !config.videoEnabled ? null : new FullscreenVideoHelper(this, config.host.getActivity()));

        jsObject = new UiJsObject(webView);
    }

    // Black layer that FullscreenVideoHelper puts on the decor view to hold the video, and later
    // finds by this class to remove.
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        // Swallows all touches so they do not reach views below the fullscreen video
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    // True, taking over the load, only when a handler exists and handleUrl accepts the URL; with
    // no handler this is always false.
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return config.handler != null && config.handler.handleUrl(url);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return config.handler != null && config.handler.canHandleUrl(url);
    }

    @Override
    public void onPageStarted(String url) {
        if (config.handler != null) config.handler.onUrlChanged(url);
    }

    @Override
    public void onLoadResource(WebViewBridge view, String url) {
        if (config.handler != null) config.handler.onPageStarted(view, url);
    }

    @Override
    public void onRenderProcessGone(WebViewBridge view, boolean hidden) {
        if (config.handler != null) config.handler.onFocusChanged(view, hidden);
    }

    // Requires host.getActivity() to be non-null; a destroyed activity is skipped so no toast is
    // made on a torn-down context.
    public final void showToast(CharSequence msg) {
        final Activity activity = this.config.host.getActivity();

        if (activity.isDestroyed()) {
            return;
        }

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceivedError(WebViewBridge view, WebResourceRequest2 req, WebResourceError2 error) {
        if (config.handler != null) config.handler.onShowFileChooser(view, req, error);
    }

    @Override
    public void onPageFinished(String title) {
        if (config.handler != null) config.handler.onPageFinished(title);
    }

    @Override
    public void onReceivedError(WebViewBridge view, int errorCode, String desc, String failingUrl) {
        if (config.handler != null) config.handler.onReceivedError(view, errorCode, desc, failingUrl);
    }

    @Override
    public void onDownloadStart(String url) {
        if (config.handler != null) config.handler.onPageCommitted(url);
    }

    // A response is produced only when SdkVersionProvider.enabled is set and
    // WebResourceLoader.canLoad accepts the request; an IOException while loading is swallowed and
    // yields null like the other cases. The view is cast to SysWebViewAdapter to reach a Context
    // for the loader.
    @Override
    public WebResourceResponse2 shouldInterceptRequest(
            WebViewBridge view, WebResourceRequest2 req) {
        if (!SdkVersionProvider.enabled) {
            return null;
        }

        try {
            if (WebResourceLoader.canLoad(req)) {
                return WebResourceLoader.load(((SysWebViewAdapter) view).webView.getContext(), req);
            }
        } catch (IOException ignore) {
        }

        return null;
    }

    // The JS object is registered before the handler receives the view, so it is in place for
    // pages loaded afterwards.
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        webView.addJavascriptInterface(jsObject, "bayui");

        if (config.handler != null) config.handler.attachWebView(webView, savedInstanceState);

        for (WebViewHost.ActivityCallbacks c : config.host.callbacks) {
            c.onCreate(intent, savedInstanceState);
        }
    }

    // Callbacks are notified and then cleared, so lifecycle calls after destroy reach none of
    // them; the view is released last.
    public void onDestroy() {
        for (WebViewHost.ActivityCallbacks c : config.host.callbacks) {
            c.onDestroy();
        }

        config.host.callbacks.clear();

        if (config.handler != null) config.handler.onDestroy();

        if (jsObject != null) jsObject.release();

        webView.release();
    }

    public void onPause() {
        // The script checks that window.nativeBridge and its method exist, so pages without the
        // bridge run it without error. The page hears about pause before the callbacks, while
        // onResume reverses that order.
        if (webView != null && config.jsBridgeEnabled) {
            webView.evaluateJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterBackground) window.nativeBridge.onNativeEnterBackground()");
        }

        for (WebViewHost.ActivityCallbacks c : config.host.callbacks) {
            c.onPause();
        }
    }

    public void onResume() {
        for (WebViewHost.ActivityCallbacks c : config.host.callbacks) {
            c.onResume();
        }

        if (webView != null && config.jsBridgeEnabled) {
            webView.evaluateJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterForeground) window.nativeBridge.onNativeEnterForeground()");
        }
    }

    public void onStart() {
        for (WebViewHost.ActivityCallbacks c : config.host.callbacks) {
            c.onStart();
        }
    }

    public void onStop() {
        for (WebViewHost.ActivityCallbacks c : config.host.callbacks) {
            c.onStop();
        }
    }

    /**
     * Options used to set up the hosted WebView.
     */
    public static class WebViewConfig {
        /**
         * host and webView must be non-null; handler may be null.
         */
        public final WebViewHost host;
        public final WebEventHandler handler;
        public final BayWebView webView;
        public String userAgentSuffix;

        public boolean fileChooserEnabled = true;
        public boolean videoEnabled = true;
        public boolean pageLoadEnabled = true;
        /**
         * jsBridgeEnabled is read on every pause and resume, while fileChooserEnabled,
         * videoEnabled and userAgentSuffix are read once by the container's constructor and must
         * be set before it runs.
         */
        public boolean jsBridgeEnabled = true;

        public WebViewConfig(
                @NonNull WebViewHost host,
                @Nullable WebEventHandler router,
                @NonNull BayWebView webview) {
            this.host = host;
            this.handler = router;
            this.webView = webview;
        }
    }
}
