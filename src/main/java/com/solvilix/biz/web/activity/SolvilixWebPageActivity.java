/*
 * Hosts a configurable web page. onCreate reads the launching intent's url, optional handler class
 * name, layout id, appended_ua array and bg_color_res, builds a BayWebViewContainer around the
 * layout's ProgressBayWebView, and then loads the URL. Most lifecycle, menu, permission and result
 * callbacks go first to each ActivityCallbacks in container.config.host.callbacks, then to the
 * WebView or the superclass if none consumes them. The container field is null until onCreate
 * builds it and again after onDestroy, and every forwarding method checks for that. A
 * WebViewTracer records webview_init and webview_preload spans around setup and loading.
 */
package com.solvilix.biz.web.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebViewHandlerException;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.biz.web.handler.WebEventHandler;
import com.solvilix.biz.webview.R;
import com.solvilix.lib.webview.ProgressBayWebView;
import activityhost.ActivityWebViewHost;
import webbridge.WebViewBridge;
import webhost.WebViewHost;
import statusbar.StatusBarHelper;
import statusbar.StatusBarUtil;
import telemetry.TransactionTracker;
import app.webview.theme.WebViewTracer;
import app.webview.theme.WebViewTheme;

import java.lang.reflect.Constructor;

/**
 * 通用 WebView
 *
 * intent - 启动 Activity 的 intent，包括如下字段：
 *          url    - 要加载的 URL
 *          appended_ua - 添加到 UserAgent 后面的内容，数组
 *          handler - 自定义 handler 的类名，通过反射创建
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class SolvilixWebPageActivity extends BizActivity {

    // Owns the WebView bridge, its config and the host's callback list; it is set to null in
    // onDestroy after container.onDestroy(), so later callbacks do nothing.
    private BayWebViewContainer container;

    // Searches from the window's content view, so a Toolbar is found in whichever layout onCreate
    // chose; returns null when there is no window.
    @Override
    public Toolbar findBaseToolbar() {
        Window window = getWindow();
        if (window != null) {
            return findToolbar(window.findViewById(android.R.id.content));
        }
        return null;
    }

    // Depth-first search that returns the first Toolbar in child order: each child is tested
    // itself before its subtree, and the search stops at the first non-null result. Example:
    // content holding [FrameLayout holding Toolbar A, then Toolbar B] yields A, because the
    // FrameLayout's subtree is searched before B is reached.
    public final Toolbar findToolbar(View root) {
        if (root == null) return null;
        if (root instanceof Toolbar) return (Toolbar) root;
        if (root instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) root;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof Toolbar) return (Toolbar) child;
                if (child instanceof ViewGroup) {
                    Toolbar toolbar = findToolbar(child);
                    if (toolbar != null) return toolbar;
                }
            }
        }
        return null;
    }

    // Every host callback sees the result, with no early exit, before the file chooser does; the
    // superclass is always called last.
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (container != null) {
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
            // Only request code 10000, with the file chooser enabled in the config and a pending
            // chooser callback, is treated as a file-chooser result.
            if (requestCode == 10000 && container.config.fileChooserEnabled && container.fileChooserCallback != null) {
                if (data != null && resultCode == RESULT_OK) {
                    data.getData();
                }
                WebViewBridge.FileChooserCallback callback = container.fileChooserCallback;
                if (requestCode == 10000 && callback != null) {
                    // uris stays null when the result is not RESULT_OK or carries no data, and
                    // that null is passed on to the page. When clip data and a data string are
                    // both present, the single URI parsed from the data string replaces the clip
                    // list. Example: three clip items plus a non-null getDataString() give a
                    // one-element array.
                    Uri[] uris = null;
                    if (resultCode == RESULT_OK && data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            uris = new Uri[clipData.getItemCount()];
                            for (int i=0; i<clipData.getItemCount(); i++) {
                                uris[i] = clipData.getItemAt(i).getUri();
                            }
                        }
                        if (dataString != null) {
                            uris = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    // Reached on every path through this block, including a cancelled pick, so the
                    // page's pending file request gets an answer each time.
                    callback.valueCallback.onReceiveValue(uris);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // The first host callback that returns true stops the chain; otherwise the WebView goes back
    // one page if its history allows it. Only when neither applies does the default Activity back
    // handling run.
    @Override public void onBackPressed() {
        boolean consumed = false;
        if (container != null) {
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                if (callback.onBackPressed()) {
                    consumed = true;
                    break;
                }
            }
            if (!consumed) {
                WebViewBridge bridge = container.webView;
                if (bridge != null && bridge.canGoBack()) {
                    container.webView.goBack();
                    consumed = true;
                }
            }
        }
        if (consumed) {
            return;
        }
        super.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewTracer telemetry = new WebViewTracer(this);
        TransactionTracker tracker = telemetry.getTrace();
        // The webview_init span opened here covers layout, theme, handler and container setup; it
        // is finished right after container.onCreate.
        telemetry.setNavigationSpan(new TransactionTracker.SpanHolder(tracker.transaction.startChild("webview_init")));
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String handlerClass = intent.getStringExtra("handler");
        // -1 marks an absent layout extra and selects biz_layout_default_web_view. Any other
        // layout must contain a ProgressBayWebView with id web_view, because the findViewById
        // result below is cast to that type.
        int layoutResId = intent.getIntExtra("layout", -1);
        int resId = layoutResId == -1 ? R.layout.biz_layout_default_web_view : layoutResId;

        setContentView(resId);

        // Theming runs only when the layout supplies a support action bar and
        // WebViewTheme.defaultStyle is set.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            WebViewTheme.Style style = WebViewTheme.defaultStyle;
            if (style != null) {
                Toolbar toolbar = initToolbar();
                toolbar.setBackgroundColor(style.backgroundColor);
                toolbar.setTitleTextColor(style.textColor);
                toolbar.getNavigationIcon().setTint(style.textColor);
                StatusBarHelper colorHelper = getStatusBarHelper();
                int statusBarColor = style.toolbarColor;
                if (colorHelper.isActivityAvailable()) {
                    StatusBarUtil.setStatusBarColor(colorHelper.activityRef.get(), statusBarColor);
                }
                // The style's translucent flag picks the argument to setLightStatusBar: false when
                // translucent, true otherwise. Both paths skip the call when isActivityAvailable()
                // returns false.
                if (style.translucent) {
                    StatusBarHelper lightModeHelper = getStatusBarHelper();
                    if (lightModeHelper.isActivityAvailable()) {
                        StatusBarUtil.setLightStatusBar(lightModeHelper.activityRef.get(), false);
                    }
                } else {
                    StatusBarHelper lightModeHelper = getStatusBarHelper();
                    if (lightModeHelper.isActivityAvailable()) {
                        StatusBarUtil.setLightStatusBar(lightModeHelper.activityRef.get(), true);
                    }
                }
            }
        }

        WebViewHost host = new ActivityWebViewHost(this);
        WebEventHandler handler = null;
        // The named class must declare a constructor taking exactly one WebViewHost; it need not
        // be public, because setAccessible(true) is applied. Any failure, including a missing
        // class, a wrong constructor or a class that is not a WebEventHandler, is rethrown as
        // WebViewHandlerException and propagates out of onCreate.
        if (!TextUtils.isEmpty(handlerClass)) {
            try {
                Class<?> cls = Class.forName(handlerClass);
                Constructor<?> constructor = cls.getDeclaredConstructor(WebViewHost.class);
                constructor.setAccessible(true);
                handler = (WebEventHandler) constructor.newInstance(host);
            } catch (Throwable e) {
                throw new WebViewHandlerException("create web view handler failed: " + handlerClass, e);
            }
        }
        ProgressBayWebView webView = (ProgressBayWebView) findViewById(R.id.web_view);
        BayWebViewContainer.WebViewConfig config = new BayWebViewContainer.WebViewConfig(host, handler, webView);

        // Joins the appended_ua entries with single spaces into config.userAgentSuffix; for
        // example {"foo", "bar"} gives "foo bar". A missing, null or empty array leaves the suffix
        // unset.
        if (getIntent().hasExtra("appended_ua")) {
            String[] ua = getIntent().getStringArrayExtra("appended_ua");
            if (ua != null && ua.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i=0; i<ua.length; i++) {
                    stringBuilder.append(ua[i]);
                    if (i != ua.length - 1) {
                        stringBuilder.append(" ");
                    }
                }
                config.userAgentSuffix = stringBuilder.toString();
            }
        }
        // From here container is non-null, so the lifecycle methods start forwarding to it.
        container = new BayWebViewContainer(config, null);
        WebViewBridge bridge = container.webView;
        // An explicit bg_color_res extra wins over the theme. A value of 0 there changes nothing,
        // and the theme background is not applied either.
        if (getIntent().hasExtra("bg_color_res")) {
            int colorRes = getIntent().getIntExtra("bg_color_res", 0);
            if (colorRes != 0) {
                bridge.getRawWebView().setBackgroundColor(ContextCompat.getColor(this, colorRes));
            }
        } else {
            WebViewTheme.Style style = WebViewTheme.defaultStyle;
            if (style != null) {
                bridge.getRawWebView().setBackgroundColor(ContextCompat.getColor(this, style.backgroundRes));
            }
        }
        bridge.setTitleListener(new WebTitleListener(this));
        bridge.setLoadingProcessListener(new WebLoadingListener(webView));
        container.webView.setWebViewClientListener(telemetry.getListener());
        container.onCreate(intent, savedInstanceState);
        // Closing webview_init here means its span ends once the container has run onCreate,
        // before any page load starts.
        TransactionTracker.SpanHolder initSpan = telemetry.getNavigationSpan();
        if (initSpan != null) {
            initSpan.span.finish();
        }
        TransactionTracker preloadTracker = telemetry.getTrace();
        // The webview_preload span is opened just before loadUrl and stored with setResourceSpan
        // rather than finished here.
        telemetry.setResourceSpan(new TransactionTracker.SpanHolder(preloadTracker.transaction.startChild("webview_preload")));
        bridge.loadUrl(url);
    }

    // The first host callback that returns true makes this method return true and skips the
    // default menu creation.
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        if (container != null) {
            boolean consumed = false;
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                if (callback.onCreateOptionsMenu(menu)) {
                    consumed = true;
                    break;
                }
            }
            if (consumed) return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    // container.onDestroy runs before the field is cleared and before super.onDestroy; clearing
    // the field turns any later callback into a no-op.
    @Override public void onDestroy() {
        if (container != null) {
            container.onDestroy();
            container = null;
        }
        super.onDestroy();
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (container != null) {
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    // Sensors Data tracking happens on every return path. When a host callback handles the item,
    // it is recorded for both container and activity. Otherwise it is recorded for the container
    // once, then for the activity before returning. The home (up) item finishes the activity only
    // when no host callback took it.
    @Override @SensorsDataInstrumented public boolean onOptionsItemSelected(MenuItem item) {
        if (container != null) {
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                if (callback.onOptionsItemSelected(item)) {
                    SensorsDataAutoTrackHelper.trackMenuItem(container,item);
                    SensorsDataAutoTrackHelper.trackMenuItem(this,item);
                    return true;
                }
            }
            SensorsDataAutoTrackHelper.trackMenuItem(container,item);
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this,item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);
        return result;
    }

    // The container is paused and stopped before the superclass, while onStart and onResume start
    // it after super, so it is active only inside the activity's own started and resumed state.
    @Override public void onPause() {
        if (container != null) container.onPause();
        super.onPause();
    }

    // Code 9319 is answered here only when no host callback handled it and pageLoadEnabled is set.
    // A single album-permission toast appears if grantResults is empty or any entry is denied.
    // Example: {GRANTED, DENIED} shows the toast once, breaking at the second entry.
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (container != null) {
            boolean handled = false;
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                if (callback.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    handled = true;
                    break;
                }
            }
            if (!handled && requestCode == 9319 && container.config.pageLoadEnabled) {
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            container.showToast("没有访问相册的权限");
                            break;
                        }
                    }
                } else {
                    container.showToast("没有访问相册的权限");
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (container != null) {
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                callback.onRestoreInstanceState(savedInstanceState);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        if (container != null) {
            container.onResume();
        }
    }

    // Every host callback gets the bundle after the superclass has written its state; none can
    // stop the others.
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (container != null) {
            for (WebViewHost.ActivityCallbacks callback : container.config.host.callbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        if (container != null) container.onStart();
    }

    @Override public void onStop() {
        if (container != null) container.onStop();
        super.onStop();
    }

    /** The web view puts each received page title on this activity's toolbar. */
    public static class WebTitleListener implements WebViewBridge.TitleListener {
        /**
         * Receives the activity itself from onCreate; its declared type is BaseActivity, so any
         * BaseActivity can be passed.
         */
        public final BaseActivity activity;

        public WebTitleListener(BaseActivity activity) {
            this.activity = activity;
        }
    }

    /** The web view shows its loading progress, 0 to 100, on this view's progress bar. */
    public static class WebLoadingListener implements WebViewBridge.LoadingProcessListener {
        /**
         * The same ProgressBayWebView that onCreate finds by R.id.web_view and hands to the
         * container config.
         */
        public final ProgressBayWebView progressView;

        public WebLoadingListener(ProgressBayWebView progressView) {
            this.progressView = progressView;
        }
    }
}
