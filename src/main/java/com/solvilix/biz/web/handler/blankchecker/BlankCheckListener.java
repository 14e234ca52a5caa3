/*
 * Collects WebView error signals and schedules a delayed capture check when a loaded URL asks for
 * one. attachWebView records the bridge and listens to console messages, while the error,
 * file-chooser and focus callbacks overwrite the three status strings with the latest reason. When
 * a URL carries the bay_wvbc query flag, onUrlChanged posts checkRunnable to the main looper 2.5
 * seconds later, replacing any pending post, and onDestroy removes it. The listener never claims a
 * URL for handling.
 */
package com.solvilix.biz.web.handler.blankchecker;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;

import sentry.SentryLogger;

import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webbridge.WebViewBridge;

import webhost.WebViewHost;

import app.util5.AppUtils;

public class BlankCheckListener extends WebViewListenerAdapter {

    private static final String TAG = "BlankChecker";

    public BlankCheckListener(WebViewHost host) {
        super(host);
    }

    /**
     * Each status string starts as "healthy" and then holds only the most recent reason, because
     * every new event overwrites it.
     */
    public String lastError = "healthy";
    public String consoleError = "healthy";
    public String renderGoneReason = "healthy";

    public WebViewBridge webView;
    public Handler handler;

    @Override
    public void attachWebView(WebViewBridge webView, Bundle bundle) {
        this.webView = webView;
        webView.setConsoleLogListener(new WebViewBridge.ConsoleLogListener() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    // This cast expects the system WebView adapter's wrapper; any other
                    // ConsoleMessage type would throw ClassCastException here.
                    SysWebViewAdapter.ConsoleMessageWrapper wrapper = (SysWebViewAdapter.ConsoleMessageWrapper) consoleMessage;
                    if (wrapper.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                        consoleError = wrapper.consoleMessage.message();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(checkRunnable);
        }
    }

    @Override
    public void onReceivedError(WebViewBridge bridge, int errorCode, String description, String failingUrl) {
        this.lastError = description;
    }

    @Override
    public void onUrlChanged(String url) {
        try {
            Uri uri = Uri.parse(url);
            // getBooleanQueryParameter returns false when the parameter is absent, "false" or "0",
            // so for example ?bay_wvbc=1 schedules a check.
            if (uri.getBooleanQueryParameter("bay_wvbc", false)) {
                // The handler is created only on the first flagged URL, which is why onDestroy has
                // to null-check it.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Removing the pending post first means repeated flagged URLs restart the 2500 ms
                // delay instead of queuing several checks.
                handler.removeCallbacks(checkRunnable);
                handler.postDelayed(checkRunnable, 2500);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onShowFileChooser(WebViewBridge bridge, WebResourceRequest2 webResourceRequest2, WebResourceError2 webResourceError2) {
        if (webResourceError2 != null) {
            SysWebViewAdapter.ErrorWrapper wrapper = (SysWebViewAdapter.ErrorWrapper) webResourceError2;
            if (wrapper.webResourceError.getDescription() != null) {
                lastError = wrapper.webResourceError.getDescription().toString();
            }
        }
    }

    @Override
    public void onFocusChanged(WebViewBridge bridge, boolean didCrash) {
        // didCrash is appended as text, so the reason ends in either true or false.
        renderGoneReason = "render process gone ,crashed" + didCrash;
    }

    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // webView is assigned in attachWebView, which has to have run before a check fires.
            WebViewBridge bridge = webView;
            View view = bridge.getRawWebView();
            // A view with zero width or height has not been laid out yet, so the check is skipped
            // with only a debug log.
            if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                try {
                    SystemClock.uptimeMillis();
                    AppUtils.isWebViewCapturable(bridge);
                    SystemClock.uptimeMillis();
                } catch (Throwable t) {
                    // Any failure during the capture check is reported to Sentry under the
                    // BlankChecker tag rather than being thrown on the main thread.
                    SentryLogger.captureException(t, TAG);
                }
            } else {
                Log.d(TAG, "ignore");
            }
        }
    };

    @Override
    public boolean canHandleUrl(String s) {
        return false;
    }

    @Override
    public boolean handleUrl(String s) {
        return false;
    }

}
