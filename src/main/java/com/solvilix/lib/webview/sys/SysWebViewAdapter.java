/*
 * Puts a BaySysWebView behind the WebViewBridge interface. The constructor installs the adapter's
 * own page client, chrome client, download listener, a script interface named "bayapp" and an
 * action-mode handler. Page events go to every registered WebViewClientListener in registration
 * order. Chrome events go to single listeners set through setters, which the chrome client casts
 * to concrete app classes. Captures are posted 500 ms later through pendingScrollTask, one at a
 * time. takeSnapshot then compresses on the io scheduler and reports on the main thread, and
 * release cancels any subscription that is still running.
 */
package com.solvilix.lib.webview.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.biz.web.container.FullscreenVideoHelper;
import com.solvilix.lib.webview.core.ConsoleMessage;

import web.api.ContextMenuController;
import webapi.ResultCallback;
import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webcore.WebResourceResponse2;
import webapi.WebSettings2;
import webbridge.WebViewBridge;

import logging.Logger;

import rx.Observable;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import webchooser.FileChooserListener;

import web.bridge.WebViewService;

import web.sys.BitmapCaptureAction;
import web.sys.CaptureTask;
import web.sys.FileSubscriber;
import web.sys.WebViewMenuHelper;

import webutil.GlobalLayoutHelper;
import webutil.LayoutChangeListener;
import webutil.SnapshotUtils;

import rx.internal.util.SubscriptionList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Adapts the system {@link WebView} to the {@link WebViewBridge} interface.
 */
public class SysWebViewAdapter implements WebViewBridge {

    /**
     * Holds the one capture task currently posted to the view; each new capture and release
     * removes it from the view's queue.
     */
    public Runnable pendingScrollTask = null;
    public final BaySysWebView webView;
    public final WebSettings2 settings;
    /**
     * Cache subdirectory created by the constructor; each snapshot gets a file named with a random
     * UUID inside it.
     */
    public final File snapshotDir;
    /**
     * Collects the compression subscriptions started by takeSnapshot; release unsubscribes all of
     * them.
     */
    public final SubscriptionList subscription;
    /**
     * Created lazily by getWebViewContextMenuManager.
     */
    public ContextMenuController contextMenuManager;

    /**
     * Single-slot listeners: each setter replaces the previous value, and null switches the
     * matching callback off.
     */
    public TitleListener titleListener;
    public LoadingProcessListener loadingListener;
    public ChooserCallbackListener fileChooserListener;
    public ConsoleLogListener consoleLogListener;
    public VideoListener videoListener;

    // 允许 js 调用客户端方法
    public class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public boolean checkNativeCall(String url) {
            // The first listener that claims the URL ends the loop, so later listeners are not
            // asked; with no listeners the result is false.
            for (WebViewClientListener clientListener : downloadListeners) {
                if (clientListener.checkNativeCall(url)) {
                    return true;
                }
            }

            return false;
        }
    }

    // Lets BaySysWebView reach this adapter's context menu manager
    public class ActionModeHandler implements BaySysWebView.StartActionModeListener {
        /**
         * The enclosing adapter, read by BaySysWebView.startActionMode to reach the menu manager.
         */
        public final SysWebViewAdapter adapter = SysWebViewAdapter.this;
    }

    /**
     * Holds every listener passed to setWebViewClientListener, including duplicates; all page,
     * download and bridge events are delivered to them in insertion order.
     */
    public final List<WebViewClientListener> downloadListeners = new ArrayList<>();

    /**
     * Sent with every loadUrl; setCustomHeaders merges into this map, so later values overwrite
     * earlier keys.
     */
    public Map<String, String> customHeaders = new ArrayMap<>();
    public GlobalLayoutHelper globalLayoutHelper;

    public SysWebViewAdapter(final BaySysWebView webView) {
        this.webView = webView;
        this.webView.setWebViewClient(new ViewClient());
        // Kept in a local so the same chrome client is installed on the view and passed to
        // SysWebSettings.
        ChromeClient chromeClient = new ChromeClient();
        this.webView.setWebChromeClient(chromeClient);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the URL is forwarded; user agent, disposition, MIME type and length are
                // dropped.
                for (WebViewClientListener dl : downloadListeners) {
                    dl.onDownloadStart(url);
                }
            }
        });
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view's own handling,
                // such as text selection, still runs.
                return false;
            }
        });
        this.settings = new SysWebSettings(this.webView, chromeClient);
        this.snapshotDir = new File(webView.getContext().getCacheDir(), "snapshot");
        // The result of mkdirs is not checked; a later snapshot write fails if the directory could
        // not be made.
        if (!this.snapshotDir.exists()) {
            this.snapshotDir.mkdirs();
        }
        this.subscription = new SubscriptionList();
        // Page scripts reach JsBridge under the global name "bayapp".
        webView.addJavascriptInterface(new JsBridge(), "bayapp");
        // Lets BaySysWebView find this adapter when a selection action mode starts.
        webView.setOnStartActionModeListener(new ActionModeHandler());
        WebViewService service = WebViewService.SingletonHolder.instance;
        if (service.getDownloadHandler() != null) {
            Objects.requireNonNull(service.getDownloadHandler());
        }
    }

    @Override
    public View getRawWebView() {
        return webView;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public String getCookie(String url) {
        // Reads the process-wide cookie store, so the result does not depend on this view.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void loadJavascript(String variableName) {
        if (webView == null || TextUtils.isEmpty(variableName)) {
            return;
        }
        // The expression runs as a javascript: URL and its value is discarded; for example
        // "init()" is loaded as "javascript:init()". Null or empty input does nothing.
        String js = "javascript:" + variableName;
        webView.loadUrl(js);
        // The same URL is also passed to the analytics helper.
        SensorsDataAutoTrackHelper.loadUrl2(webView, js);
    }

    @Override
    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    @Override
    public String getOriginalUrl() {
        return webView == null ? "" : webView.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return webView == null ? "" : webView.getTitle();
    }

    @Override
    public String getUrl() {
        return webView == null ? "" : webView.getUrl();
    }

    @Override
    public WebSettings2 getSettings() {
        return settings;
    }

    public static class ConsoleMessageWrapper implements ConsoleMessage {

        public android.webkit.ConsoleMessage consoleMessage;

        public ConsoleMessageWrapper(android.webkit.ConsoleMessage consoleMessage) {
            this.consoleMessage = consoleMessage;
        }

        public MessageLevel messageLevel() {
            // TIP, WARNING, ERROR and DEBUG map one to one; LOG and any other platform level
            // become LOG.
            switch (consoleMessage.messageLevel()) {
                case TIP:
                    return ConsoleMessage.MessageLevel.TIP;
                case WARNING:
                    return ConsoleMessage.MessageLevel.WARNING;
                case ERROR:
                    return ConsoleMessage.MessageLevel.ERROR;
                case DEBUG:
                    return ConsoleMessage.MessageLevel.DEBUG;
                case LOG:
                default:
                    return ConsoleMessage.MessageLevel.LOG;
            }
        }
    }

    public static class RequestWrapper implements WebResourceRequest2 {
        public final WebResourceRequest webResourceRequest;
        public RequestWrapper(WebResourceRequest req) {
            this.webResourceRequest = req;
        }

        /**
         * Exposes the request URI under getUrl2.
         */
        public android.net.Uri getUrl2() {
            return webResourceRequest.getUrl();
        }

        public Map<String, String> getRequestHeaders() {
            return webResourceRequest.getRequestHeaders();
        }
    }

    public static class ErrorWrapper implements WebResourceError2 {
        public final WebResourceError webResourceError;
        public ErrorWrapper(WebResourceError error) {
            this.webResourceError = error;
        }
    }

    public static class SysWebSettings implements WebSettings2 {

        public final WebSettings settings;

        public SysWebSettings(WebView webView, ChromeClient chromeClient) {
            this.settings = webView.getSettings();
        }

        public void setCacheMode(int cacheMode) {
            // Codes -1 to 3 map to the platform modes as listed, for example 1 gives
            // LOAD_CACHE_ELSE_NETWORK; any other code is ignored and the previous mode stays.
            switch (cacheMode) {
                case -1:
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    break;
                case 0:
                    settings.setCacheMode(WebSettings.LOAD_NORMAL);
                    break;
                case 1:
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    break;
                case 2:
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    break;
                case 3:
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    break;
            }
        }

        public void setAppCacheEnabled(boolean enabled) {
            settings.setAppCacheEnabled(enabled);
        }
    }

    public static class ValueCallbackWrapper<T> implements ResultCallback<T> {
        /**
         * Adapts a platform ValueCallback to the bridge's ResultCallback so the file chooser
         * result can be passed on as a ResultCallback.
         */
        public final ValueCallback<T> callback;

        public ValueCallbackWrapper(ValueCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onReceiveValue(T value) {
            callback.onReceiveValue(value);
        }
    }

    public class ChromeClient extends WebChromeClient {

        /**
         * When false, onJsAlert returns false without consulting the base class.
         */
        public boolean jsAlertEnabled = true;

        public ChromeClient() {
        }


        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {

            // With no listener, false leaves the message to WebView's default handling; otherwise
            // the listener's return value decides.
            if (consoleLogListener == null) {
                return false;
            } else {
                return consoleLogListener.onConsoleMessage(new ConsoleMessageWrapper(consoleMessage));
            }
        }

        @Override
        public void onHideCustomView() {
            // Focus is cleared before the fullscreen views are removed; the listener is cast to
            // FullscreenVideoHelper and its activity's requested orientation is set to 1.
            webView.clearFocus();
            if (videoListener != null) {
                FullscreenVideoHelper videoHelper = (FullscreenVideoHelper) videoListener;
                videoHelper.activity.setRequestedOrientation(1);
                videoHelper.removeFullscreenViews();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return jsAlertEnabled && super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Assumes the listener is a SolvilixWebPageActivity.WebLoadingListener; newProgress
            // runs from 0 to 100.
            if (loadingListener != null) {
                ((SolvilixWebPageActivity.WebLoadingListener) loadingListener).progressView.setProcess(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (SysWebViewAdapter.this.titleListener != null) {
                // The listener is cast to WebTitleListener to get its activity; the toolbar is
                // fetched on every title, and null or empty titles leave the current title
                // unchanged.
                BaseActivity activity = ((SolvilixWebPageActivity.WebTitleListener) SysWebViewAdapter.this.titleListener).activity;
                Toolbar toolbar = activity.initToolbar();
                if (toolbar != null && !TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
           // The view is handed to FullscreenVideoHelper only when a video listener is set.
           if (SysWebViewAdapter.this.videoListener != null) {
               ((FullscreenVideoHelper) videoListener).showFullscreen(view);
           }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning false when no listener is set tells WebView the chooser was not handled.
            if (fileChooserListener == null) {
                return false;
            }
            // The page's callback is wrapped twice and stored on the container for its result
            // handling to complete.
            FileChooserCallback<Uri[]> chooserCallback =
                    new FileChooserCallback<>(new ValueCallbackWrapper<>(filePathCallback));
            BayWebViewContainer container = ((FileChooserListener) fileChooserListener).container;
            container.fileChooserCallback = chooserCallback;
            // Only openable images are offered, through the system chooser, with request code
            // 10000.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            Activity activity = container.config.host.getActivity();
            try {
                activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
            } catch (Throwable err) {
                Logger.INSTANCE.logError("BayWebViewContainer", err);
            }
            // Returns true even when starting the chooser threw; that error is only logged.
            return true;
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Null objects, empty names, or a missing view are ignored without an error.
        if (webView != null && object != null && !TextUtils.isEmpty(name)) {
            webView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void evaluateJavascript(String script, final ResultCallback callback) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        // A null callback passes null to the view, so the script still runs but its result is
        // dropped.
        webView.evaluateJavascript(script, callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    @Override
    public void setWebViewClientListener(WebViewClientListener listener) {
        // Appends rather than replaces, so registering the same listener twice makes it receive
        // each event twice.
        downloadListeners.add(listener);
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            // The same header map goes to both the view and the analytics helper; an empty map
            // sends no extra headers.
            Map<String, String> headers = customHeaders;
            webView.loadUrl(url, headers);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
        }
    }

    public void observeGlobalLayout() {
        // One helper is reused per adapter; detaching first keeps repeated calls from stacking
        // layout listeners.
        if (globalLayoutHelper == null) {
            globalLayoutHelper = new GlobalLayoutHelper();
        }
        GlobalLayoutHelper helper = globalLayoutHelper;
        helper.detach();
        helper.bridge = this;
        helper.layoutListener = new LayoutChangeListener(helper, this);
        try {
            // Registered on the root view's tree observer; any failure here is swallowed and no
            // listener is active.
            getView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(helper.layoutListener);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void refresh() {
        if (webView == null) {
            return;
        }
        // Reloads through loadUrl so the custom headers are sent again; does nothing when there is
        // no current URL.
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void release() {
        // Order: cancel the pending capture, detach the layout listener, take the view off screen
        // and destroy it, then cancel compressions so no callback arrives after release.
        final Runnable task = this.pendingScrollTask;
        if (task != null) {
            webView.removeCallbacks(task);
        }
        if (globalLayoutHelper != null) {
            globalLayoutHelper.detach();
        }

        try {
            // Errors while detaching or destroying the view are printed, and release goes on to
            // unsubscribe.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public ContextMenuController getWebViewContextMenuManager() {
        // Created once per adapter; BaySysWebView later casts it to WebViewMenuHelper.
        if (contextMenuManager == null) {
            contextMenuManager = new WebViewMenuHelper(webView);
        }
        return contextMenuManager;
    }

    @Override
    public int getWebScrollY() {
        return webView.getScrollY();
    }

    @Override
    public void captureRegion(final int x, final int y, final int width, final int height, final int targetSize, final FileCallback callback) {
        // first interrupt
        if (pendingScrollTask != null) {
            webView.removeCallbacks(pendingScrollTask);
        }
        // Content height is in CSS pixels, so it is scaled to view pixels and truncated; for
        // example 2000 at scale 1.5 gives 3000.
        final float contentHeight = getContentHeight();
        final float scale = getScale();
        int height2 = (int) (contentHeight * scale);
        final int originalHeight = webView.getHeight();
        final int oldScrollY = webView.getScrollY();
        final int newHeight = height2;
        // stretch the view to the full content height so the whole page gets drawn
        if (originalHeight < newHeight) {
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = newHeight;
            webView.setLayoutParams(lp);
        }
        // The delay gives the stretched layout a chance to be applied before the capture draws the
        // view.
        pendingScrollTask = new Runnable() {
            @Override
            public void run() {
                // Capture happens before the height is restored, so the bitmap comes from the
                // stretched view; the old scroll position is then put back.
                takeSnapshot(SysWebViewAdapter.this, x, y, width, height, targetSize, callback, null);
                if (originalHeight < newHeight) {
                    ViewGroup.LayoutParams lp = webView.getLayoutParams();
                    lp.height = originalHeight;
                    webView.setLayoutParams(lp);
                    webView.scrollTo(0, oldScrollY);
                }
            }
        };
        webView.postDelayed(pendingScrollTask, 500);
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public float getScale() {
        return webView.getScale();
    }

    @Override
    public void captureCurrent(final int targetSize, final FileCallback fileCallback) {
        if (pendingScrollTask != null) {
            webView.removeCallbacks(pendingScrollTask);
        }
        // Same 500 ms delay as captureRegion; any capture that is still pending is replaced.
        pendingScrollTask = new CaptureTask(this, targetSize, fileCallback, null);
        webView.postDelayed(pendingScrollTask, 500);
    }

    @Override
    public void setCustomHeaders(Map<String, String> customHeaders) {
        // Merges into the existing map without clearing it; a null map throws NullPointerException
        // from putAll.
        this.customHeaders.putAll(customHeaders);
    }

    @Override
    public void setConsoleLogListener(ConsoleLogListener consoleLogListener) {
        this.consoleLogListener = consoleLogListener;
    }

    @Override
    public void setFileChooserListener(ChooserCallbackListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    @Override
    public void setLoadingProcessListener(LoadingProcessListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public class ViewClient extends WebViewClient {
        public ViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The first listener that returns true stops the loop, and WebView then does not load
            // the URL itself.
            for (WebViewClientListener l : downloadListeners) {
                if (l.shouldOverrideUrlLoading(url)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Every listener gets fresh request and error wrappers; the four-argument overload
            // below gives the same listeners the older error callback.
            super.onReceivedError(view, request, error);
            for (WebViewClientListener dl : downloadListeners) {
                dl.onReceivedError(SysWebViewAdapter.this,
                        new RequestWrapper(request),
                        new ErrorWrapper(error));
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                // The first listener giving a usable response wins; a null response, or one with
                // status 100 or below and no data, moves on to the next listener.
                for (WebViewClientListener l : downloadListeners) {
                    WebResourceResponse2 response2 = l.shouldInterceptRequest(SysWebViewAdapter.this, new RequestWrapper(request));
                    // A status above 100 uses the full constructor with reason "OK" and the given
                    // headers; for example status 0 with data falls to the three-argument form.
                    if (response2 != null && response2.statusCode > 100) {
                        return new WebResourceResponse(response2.mimeType, response2.encoding, response2.statusCode, "OK", response2.responseHeaders, response2.data);
                    } else if (response2 != null && response2.data != null) {
                        return new WebResourceResponse(response2.mimeType, response2.encoding, response2.data);
                    }
                }

            } catch (Throwable err) {
                // Any exception, including one from building the response, is logged and null is
                // returned, so WebView loads the request normally.
                Log.w("SysWebView", err);
            }
            return null;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            for (WebViewClientListener l : downloadListeners) {
                l.onLoadResource(SysWebViewAdapter.this, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The base class runs before the listeners here, while onPageFinished notifies
            // listeners before calling the base class.
            super.onPageStarted(view, url, favicon);
            for (WebViewClientListener l : downloadListeners) {
                l.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            for (WebViewClientListener l : downloadListeners) {
                l.onPageFinished(url);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            for (WebViewClientListener dl : downloadListeners) {
                dl.onReceivedError(SysWebViewAdapter.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            for (WebViewClientListener l : downloadListeners) {
                // Below O the crash flag is not read and false is reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    l.onRenderProcessGone(SysWebViewAdapter.this, detail.didCrash());
                } else {
                    l.onRenderProcessGone(SysWebViewAdapter.this, false);
                }
            }
            // After every listener is told, the base class's answer is returned.
            return super.onRenderProcessGone(view, detail);
        }
    }

    public static File compressBitmap(SysWebViewAdapter adapter, final Bitmap bitmap, final File to, int size) throws IOException {
        // Starts at JPEG quality 100 and lowers it by 10 per pass, rewriting the whole file each
        // time.
        int quality = 100;
        final int durty = 10;
        int targetSize = size;
        // A size of zero or less means a 2 MiB target, 2097152 bytes.
        if (targetSize <= 0) {
            targetSize = 1024 * 1024 * 2;
        }
        Log.i("SysWebView", "target size: " + targetSize + " size: " + size);
        OutputStream stream = null;
        Log.i("SysWebView", "write to: " + to.getAbsolutePath());
        try {
            long curLen;
            do {
                stream = new FileOutputStream(to);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                stream.flush();
                stream.close();
                curLen = to.length();

                Log.i("SysWebView", "compress quality: " + quality + " len: " + curLen);
                quality -= durty;
            } while (curLen >= targetSize && quality > 0);

            try {
                stream.close();
            } catch (IOException err) {
                // ignore exception
            }

            // A file of exactly targetSize bytes after the last pass is accepted; an empty or
            // larger file is deleted and an exception is thrown.
            if (to.exists() && curLen <= targetSize && curLen > 0) {
                return to;
            }
            to.delete();
            throw new RuntimeException("压缩图片失败");
        } catch (Throwable err) {
            // leave no partially written file behind
            to.delete();
            throw err;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException err) {
                    // ignore err
                }
            }
        }
    }

    public static void takeSnapshot(SysWebViewAdapter adapter, int x, int y, int width, int height, int targetSize, FileCallback fileCallback, BitmapCallback bitmapCallback) {
        // onPrepare runs before any capture work, on the calling thread.
        fileCallback.onPrepare();
        final File saveTo = new File(adapter.snapshotDir, "snapshot" + (UUID.randomUUID()));
        if (saveTo.exists()) {
            Log.i("SysWebView", "snapshot has exists! this may be case some error");
        }
        Log.i("SysWebView", "start get snapshot");
        Bitmap holderBitmap = null;

        try {
            // A positive width and height select a region; otherwise the whole page is captured.
            if (width > 0 && height > 0) {
                holderBitmap = SnapshotUtils.captureRegion(adapter, x, y, width, height);
            } else {
                holderBitmap = SnapshotUtils.captureWhole(adapter);
            }
        } catch (Throwable err) {
            Log.w("SysWebView", err);
            // Capture errors and a null bitmap are reported at once on the calling thread, and no
            // compression starts.
            fileCallback.onFailure(err);
            return;
        }

        final Bitmap bitmap = holderBitmap;
        if (bitmap == null) {
            Log.i("SysWebView", "capture failed, bitmap is null");
            fileCallback.onFailure(new IllegalStateException("截图失败"));
            return;
        }
        Log.i("SysWebView", "start compress");
        // The capture action runs on the io scheduler and the subscriber on the main thread; the
        // subscription is kept so release can cancel it.
        adapter.subscription.add(Observable.create(new BitmapCaptureAction(adapter, bitmap, bitmapCallback, saveTo, targetSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FileSubscriber(adapter, fileCallback)));
    }

}
