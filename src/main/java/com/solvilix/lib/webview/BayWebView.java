/*
 * Wraps a system WebView in a FrameLayout and forwards nearly every WebViewBridge call to a
 * SysWebViewAdapter held in webView. Each constructor calls init2, which checks the shared
 * WebViewService, syncs cookies, records the Chrome version once per process, and enables
 * JavaScript, DOM storage and caching. It also applies a cached user agent and installs a client
 * listener. That listener keeps the loading flag and, on an error for the current URL, calls
 * showErrorPage, which inflates a refresh error view on first use and shows it; the next page
 * start hides it. setConsoleLogListener stores its listener here instead of forwarding it.
 */
package com.solvilix.lib.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.CommonUtils;

import com.solvilix.lib.webview.sys.BaySysWebView;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;

import webapi.ResultCallback;
import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webapi.WebSettings2;
import webbridge.WebViewBridge;
import web.api.ContextMenuController;

import web.bridge.ConsoleMessageForwarder;
import web.bridge.EmptyWebViewListener;
import web.bridge.RefreshClickListener;
import web.bridge.WebViewService;
import web.sys.ChromeVersion;
import web.sys.CookieSyncer;
import web.sys.SysWebViewModule;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

public class BayWebView extends FrameLayout implements WebViewBridge {
    /**
     * True from onPageStarted until onPageFinished.
     */
    public boolean loading = false;
    /**
     * When false, showErrorPage never shows the error view.
     */
    public boolean errorPageEnabled = true;
    /**
     * The delegate every bridge call goes to; init2 assigns it, so it is set once any constructor
     * has returned.
     */
    public WebViewBridge webView;
    /**
     * Created by the first showErrorPage call that passes its checks, then reused and switched
     * between VISIBLE and GONE.
     */
    public View errorView = null;
    /**
     * Stored by setConsoleLogListener; the delegate's console listener is instead the
     * ConsoleMessageForwarder that init2 registers.
     */
    public ConsoleLogListener consoleLogListener;

    public BayWebView(@NonNull Context context) {
        super(context);
        init2(context);
    }

    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init2(context);
    }

    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init2(context);
    }

    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init2(context);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        this.webView.addJavascriptInterface(object, name);
    }

    @Override
    public boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public void goBack() {
        this.webView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return this.webView.canGoForward();
    }

    @Override
    public void destroy() {
        this.webView.destroy();
    }

    @Override
    public void evaluateJavascript(String script, ResultCallback<String> callback) {
        this.webView.evaluateJavascript(script, callback);
    }

    @Override
    public int getContentHeight() {
        return this.webView.getContentHeight();
    }

    @Override
    public String getCookie(String url) {
        return this.webView.getCookie(url);
    }

    @Override
    public String getOriginalUrl() {
        return this.webView.getOriginalUrl();
    }

    @Override
    public View getRawWebView() {
        return this.webView.getRawWebView();
    }

    @Override
    public float getScale() {
        return this.webView.getScale();
    }

    @Override
    public WebSettings2 getSettings() {
        return this.webView.getSettings();
    }

    @Override
    public String getTitle() {
        return this.webView.getTitle();
    }

    @Override
    public String getUrl() {
        return this.webView.getUrl();
    }

    @Override
    public View getView() {
        return this.webView.getView();
    }

    @Override
    public int getWebScrollY() {
        return this.webView.getWebScrollY();
    }

    @Override
    public ContextMenuController getWebViewContextMenuManager() {
        return this.webView.getWebViewContextMenuManager();
    }

    @Override
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void refresh() {
        this.webView.refresh();
    }

    @Override
    public void release() {
        this.webView.release();
    }

    @Override
    public void loadJavascript(String script) {
        this.webView.loadJavascript(script);
    }

    @Override
    public void setConsoleLogListener(ConsoleLogListener listener) {
        // Kept on this view rather than passed to webView, so the delegate keeps the forwarder set
        // in init2.
        this.consoleLogListener = listener;
    }

    @Override
    public void setCustomHeaders(Map<String, String> headers) {
        this.webView.setCustomHeaders(headers);
    }

    @Override
    public void setFileChooserListener(ChooserCallbackListener listener) {
        this.webView.setFileChooserListener(listener);
    }

    @Override
    public void setLoadingProcessListener(LoadingProcessListener listener) {
        this.webView.setLoadingProcessListener(listener);
    }

    @Override
    public void setTitleListener(TitleListener listener) {
        this.webView.setTitleListener(listener);
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        this.webView.setVideoListener(listener);
    }

    @Override
    public void setWebViewClientListener(WebViewClientListener listener) {
        this.webView.setWebViewClientListener(listener);
    }

    @Override
    public void stopLoading() {
        this.webView.stopLoading();
    }

    @Override
    public void captureRegion(int x, int y, int width, int height, int quality, FileCallback callback) {
        this.webView.captureRegion(x, y, width, height, quality, callback);
    }

    @Override
    public void captureCurrent(int quality, FileCallback callback) {
        this.webView.captureCurrent(quality, callback);
    }

    /**
     * Called from every constructor. WebViewService must be initialized and
     * CommonUtils.userAgent set beforehand, or construction throws.
     */
    public final void init2(Context context) {
        WebViewService service = WebViewService.SingletonHolder.instance;
        service.checkInitialized();
        // the delegate must provide the system WebView cache
        Objects.requireNonNull((SysWebViewModule.EmptyCache) service.delegate.getCache());
        CookieSyncer.syncCookies(context);

        BaySysWebView sysWebView = new BaySysWebView(context);
        // read the version once from the system WebView's user agent
        if (TextUtils.isEmpty(ChromeVersion.chromeVersion)) {
            // Only the first instance in the process parses the user agent, because chromeVersion
            // is static and stays non-empty afterwards.
            String userAgentString = sysWebView.getSettings().getUserAgentString();
            Matcher matcher = ChromeVersion.chromePattern.matcher(userAgentString);
            // group(0) is the whole match of chromePattern; when nothing matches, a fixed
            // non-empty marker is stored, so a failed parse is not retried by later instances.
            ChromeVersion.chromeVersion = matcher.find() ? matcher.group(0) : "get version failed";
        }
        SysWebViewAdapter adapter = new SysWebViewAdapter(sysWebView);
        webView = adapter;
        // The cast throws ClassCastException if the adapter's getSettings returns any other type;
        // the Android settings are reached through its settings field.
        SysWebViewAdapter.SysWebSettings settings = (SysWebViewAdapter.SysWebSettings) webView.getSettings();
        settings.settings.setJavaScriptEnabled(true);
        // CommonUtils.baseUserAgent must be set by an earlier init call.
        if (CommonUtils.baseUserAgent == null) {
            throw new RuntimeException("call init() first");
        }
        if (CommonUtils.userAgentCache == null) {
            CommonUtils.userAgentCache = new ArrayMap<>();
        }
        // The static cache builds the webview entry once as baseUserAgent plus a space and
        // "webview", so "Base/1.0" becomes "Base/1.0 webview"; later instances reuse it even if
        // baseUserAgent changes.
        if (CommonUtils.userAgentCache.get("webview") == null) {
            String userAgent = CommonUtils.baseUserAgent + " " + "webview";
            CommonUtils.userAgentCache.put("webview", userAgent);
        }
        String ua_suffix = (String) CommonUtils.userAgentCache.get("webview");
        settings.settings.setUserAgentString(ua_suffix);
        settings.settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(-1);
        // Registers a ConsoleMessageForwarder bound to this view as the delegate's console
        // listener.
        webView.setConsoleLogListener(new ConsoleMessageForwarder(this));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT on both axes makes the web view fill the frame; it is added first, so
        // children added later, such as the error view, draw above it.
        View view = webView.getView();
        view.setLayoutParams(params);
        addView(webView.getView());
        EmptyWebViewListener listener = new EmptyWebViewListener() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public void onPageFinished(String url) {
                loading = false;
            }

            @Override
            public void onPageStarted(String url) {
                loading = true;
                // A new load hides a visible error page.
                if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                    errorView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedError(WebViewBridge view, int errorCode, String description, String failingUrl) {
                showErrorPage(BayWebView.this, failingUrl);
            }

            @Override
            public void onReceivedError(WebViewBridge view, WebResourceRequest2 request, WebResourceError2 error) {
                // The cast expects the request to come from SysWebViewAdapter; a null URI becomes
                // "", which matches the current URL only if that URL is also empty.
                Uri uri = ((SysWebViewAdapter.RequestWrapper) request).getUrl2();
                String failingUrl = uri == null ? "" : uri.toString();
                showErrorPage(BayWebView.this, failingUrl);
            }

        };
        webView.setWebViewClientListener(listener);
    }

    /**
     * Shows the error page only if a URL is loaded, the page is enabled and the failure is for
     * the current URL; failures for any other URL, such as subresources,
     * are ignored.
     */
    public static void showErrorPage(BayWebView view, String failingUrl) {
        // The null check on getUrl matters because TextUtils.equals treats two nulls as equal;
        // without it, a null failingUrl with no page loaded would show the error page.
        if (view.webView.getUrl() != null && view.errorPageEnabled && TextUtils.equals(view.webView.getUrl(), failingUrl)) {
            if (view.errorView == null) {
                // Inflated with attachToRoot false and then added by hand, so it joins the frame
                // above the web view; this happens only once per view.
                view.errorView = LayoutInflater.from(view.getContext()).inflate(R.layout.lib_bay_webview_layout_error, view, false);
                view.addView(view.errorView);
                view.errorView.findViewById(R.id.tv_refresh).setOnClickListener(new RefreshClickListener(view));
            }

            // Set visible again even if already showing; the next onPageStarted hides it.
            view.errorView.setVisibility(View.VISIBLE);
        }

    }

}
