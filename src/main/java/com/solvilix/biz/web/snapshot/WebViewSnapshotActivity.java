/*
 * Hosts a BayWebView that loads a given URL, optionally at a fixed size, and captures its rendered
 * content. Capture starts when the page signals it has finished rendering or when an optional
 * timeout expires, whichever comes first. The static factory methods put the URL, maximum image
 * size, view size and timeout into extras that onCreate reads. startSnapshot holds the activity's
 * monitor and a flag, so only one capture starts, and its result goes to a WebViewSnapshotCallback
 * built around the activity. onDestroy releases the web view and cancels a pending timeout.
 */
package com.solvilix.biz.web.snapshot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import analytics.tasks.SdkVersionProvider;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.webview.R;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;

import webcore.WebResourceRequest2;
import webcore.WebResourceResponse2;
import webbridge.WebViewBridge;

import web.bridge.EmptyWebViewListener;
import web.snapshot.WebViewSnapshotCallback;

import resource.WebResourceLoader;

import java.io.IOException;

/**
 * Loads a page in a WebView and captures it as an image.
 */
public class WebViewSnapshotActivity extends BizActivity {

    /**
     * Extra keys shared by the factory methods and onCreate; changing a key on only one side makes
     * onCreate fall back to its default.
     */
    private static final String INTENT_SNAPSHOT_URL = "INTENT_SNAPSHOT_URL";
    private static final String INTENT_MAX_IMAGE_SIZE = "INTENT_MAX_IMAGE_SIZE";
    private static final String INTENT_WEBVIEW_WIDTH = "INTENT_WEBVIEW_WIDTH";
    private static final String INTENT_WEBVIEW_HEIGHT = "INTENT_WEBVIEW_HEIGHT";
    private static final String INTENT_SNAPSHOT_TIMEOUT = "INTENT_SNAPSHOT_TIMEOUT";

    /**
     * Read from the intent with a default of 2 * 1024 * 1024 = 2097152 and passed to
     * captureCurrent as its size limit.
     */
    public int maxImageSize;
    /**
     * Sets no timeout extra, so onCreate reads 0 and schedules no timeout; the capture then waits
     * on the render-finished signal alone.
     */
    @Deprecated
    public static Intent createIntent(Context ctx, String url, int maxImageSize, int width,
            int height) {
        Intent intent = new Intent(ctx, WebViewSnapshotActivity.class);
        intent.putExtra(INTENT_SNAPSHOT_URL, url);
        intent.putExtra(INTENT_MAX_IMAGE_SIZE, maxImageSize);
        intent.putExtra(INTENT_WEBVIEW_WIDTH, width);
        intent.putExtra(INTENT_WEBVIEW_HEIGHT, height);
        return intent;
    }

    /**
     * A timeoutSeconds of zero or less disables the fallback timer; a positive value schedules a
     * capture that many seconds after loading starts.
     */
    public static Intent createIntentWithTimeout(Context ctx, String url, int maxImageSize,
            int width, int height, int timeoutSeconds) {
      Intent intent = new Intent(ctx, WebViewSnapshotActivity.class);
      intent.putExtra(INTENT_SNAPSHOT_URL, url);
      intent.putExtra(INTENT_MAX_IMAGE_SIZE, maxImageSize);
      intent.putExtra(INTENT_WEBVIEW_WIDTH, width);
      intent.putExtra(INTENT_WEBVIEW_HEIGHT, height);
      intent.putExtra(INTENT_SNAPSHOT_TIMEOUT, timeoutSeconds);
      return intent;
    }

    public Handler handler;
    public BayWebView webView;
    public int timeoutSeconds;
    /**
     * Read and set only under the activity's monitor in startSnapshot and never reset, so each
     * activity captures at most once.
     */
    public boolean snapshotRequested = false;

    /**
     * Static, but it synchronizes on the given activity, so the render listener and the timeout
     * runnable serialize. Whichever arrives first sets the flag and starts capturing; the other
     * only logs.
     */
    public static void startSnapshot(WebViewSnapshotActivity activity) {
        synchronized (activity) {
            if (activity.snapshotRequested) {
                Log.i(activity.className, "snapshot already requested, skipped");
                return;
            }
            Log.i(activity.className, "start snapshot");
            activity.snapshotRequested = true;
            activity.webView.webView.captureCurrent(activity.maxImageSize,
                    new WebViewSnapshotCallback(activity));
        }
    }

    /**
     * Installed on the inner web view in onCreate before loadUrl, so the render-finished signal is
     * caught from the first load.
     */
    public final WebViewBridge.WebViewClientListener renderListener = new EmptyWebViewListener() {

        @Override
        public boolean checkNativeCall(String url) {
            // Only this exact URL counts; any added query or trailing slash does not match.
            return "solvilix.native.app://webview/render-finished".equals(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Returning true keeps the web view from trying to load the signal URL itself.
            if ("solvilix.native.app://webview/render-finished".equals(url)) {
                Log.i(className, "receive render-finished, try start snapshot");
                startSnapshot(WebViewSnapshotActivity.this);
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse2 shouldInterceptRequest(WebViewBridge webView, WebResourceRequest2 request) {
            // Returning null lets the web view load the request itself; with the flag off, no
            // request is served locally.
            if (!SdkVersionProvider.enabled) {
                return null;
            }
            try {
                // Requests WebResourceLoader accepts are answered from it, using the context of
                // the system web view inside the SysWebViewAdapter; an IOException falls through
                // to null and a normal load.
                if (WebResourceLoader.canLoad(request)) {
                    return WebResourceLoader.load(((SysWebViewAdapter) webView).webView.getContext(), request);
                }
            } catch (IOException e) {
            }
            return null;
        }
    };

    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(className, "loading timeout, try start snapshot");
            startSnapshot(WebViewSnapshotActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_webview_activity_web_snapshot);

        String url = getIntent().getStringExtra(INTENT_SNAPSHOT_URL);
        maxImageSize = getIntent().getIntExtra(INTENT_MAX_IMAGE_SIZE, 2 * 1024 * 1024);
        // The -1 default means no size was given.
        int width = getIntent().getIntExtra(INTENT_WEBVIEW_WIDTH, -1);
        int height = getIntent().getIntExtra(INTENT_WEBVIEW_HEIGHT, -1);

        timeoutSeconds = getIntent().getIntExtra(INTENT_SNAPSHOT_TIMEOUT, 0);

        webView = findViewById(R.id.biz_webview_snapshot_webview);
        webView.webView.setWebViewClientListener(renderListener);

        webView.getView().setDrawingCacheEnabled(true);

        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setTextZoom(100);
        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setUseWideViewPort(true);
        ((SysWebViewAdapter.SysWebSettings) webView.getSettings()).settings.setLoadWithOverviewMode(true);

        // Both sizes must be positive; for example 750 by 0 keeps the layout's own size.
        if (width > 0 && height > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getView().getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            webView.getView().setLayoutParams(layoutParams);
        }

        showLoading("正在获取分享图片");

        webView.webView.loadUrl(url);

        // Built on the main looper, so the timeout runnable runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        if (timeoutSeconds > 0) {
            // The cast to long before multiplying avoids int overflow for large values; 30 seconds
            // becomes a 30000 ms delay.
            handler.postDelayed(timeoutRunnable, ((long) timeoutSeconds) * 1000);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.webView.release();
        }
        // Removes a pending timeout so it cannot start a capture after the web view has been
        // released.
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
