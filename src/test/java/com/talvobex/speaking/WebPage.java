package com.talvobex.speaking;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The page's part in the app's WebViews, which Robolectric runs no page script in: the page
 * navigates to a link, calls a JavaScript object the app registered, or finishes loading.
 */
public final class WebPage {

    /** The first WebView under this view (the page on the screen), or null. */
    public static WebView find(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page navigates to url: the client the app set may take it, else the WebView loads it. */
    public static void link(WebView web, String url) {
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
    }

    /**
     * The page's script calls {@code object.method(args)} on an object the app registered; the
     * arguments are JSON values. It runs on a thread of its own, as WebView's bridge thread does.
     */
    public static Object js(WebView web, String call) throws Exception {
        int dot = call.indexOf('.');
        int open = call.indexOf('(');
        Object target = Shadows.shadowOf(web).getJavascriptInterface(call.substring(0, dot));
        if (target == null) {
            throw new IllegalArgumentException("the app registered no " + call.substring(0, dot));
        }
        String name = call.substring(dot + 1, open);
        JsonArray args = JsonParser.parseString("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]")
                .getAsJsonArray();
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    JsonElement arg = args.get(i);
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == String.class && !arg.isJsonNull()
                            ? (arg.isJsonPrimitive() ? arg.getAsString() : arg.toString())
                            : new Gson().fromJson(arg, type);
                }
                AtomicReference<Object> result = new AtomicReference<>();
                AtomicReference<Throwable> failure = new AtomicReference<>();
                Thread bridge = new Thread(() -> {
                    try {
                        result.set(method.invoke(target, values));
                    } catch (Throwable t) {
                        failure.set(t);
                    }
                }, "JavaBridge");
                bridge.start();
                bridge.join();
                if (failure.get() != null) {
                    throw new IllegalStateException(call + " failed", failure.get());
                }
                return result.get();
            }
        }
        throw new IllegalArgumentException("no @JavascriptInterface " + call);
    }

    /** The page finishes loading: the app's clients hear it start, reach 100% and finish. */
    public static void loaded(WebView web) {
        ((Shadow) org.robolectric.shadow.api.Shadow.extract(web)).rendered = true;
        String url = web.getUrl();
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        WebChromeClient chrome = Shadows.shadowOf(web).getWebChromeClient();
        if (client != null) {
            client.onPageStarted(web, url, null);
        }
        if (chrome != null) {
            chrome.onProgressChanged(web, 100);
        }
        if (client != null) {
            client.onPageFinished(web, url);
        }
    }

    /** The page fails to load (the host is not found): the app's client hears it start, fail and finish. */
    public static void failed(WebView web) {
        String url = web.getUrl();
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(web, url);
    }

    @ForType(View.class)
    interface ViewReflector {
        void setMeasuredDimension(int width, int height);

        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /** The script the app last sent to the page (a javascript: URL or evaluateJavascript), or null. */
    public static String lastScript(WebView web) {
        return ((Shadow) org.robolectric.shadow.api.Shadow.extract(web)).script;
    }

    /**
     * As a real WebView: a javascript: URL runs in the current page and leaves its URL as it is
     * (Robolectric's own shadow would take it as the page's URL), the view takes the size its
     * parent gives it, and a loaded page has content as tall as the view.
     */
    @Implements(WebView.class)
    public static class Shadow extends ShadowWebView {
        @org.robolectric.annotation.RealObject
        private WebView real;
        private String page;
        private String script;
        private boolean rendered;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url != null && url.startsWith("javascript:")) {
                script = url.substring("javascript:".length());
                return;
            }
            page = url;
            rendered = false;
            super.loadUrl(url, headers);
        }

        @Implementation
        protected void loadUrl(String url) {
            loadUrl(url, null);
        }

        @Implementation
        protected void evaluateJavascript(String js, ValueCallback<String> callback) {
            script = js;
            super.evaluateJavascript(js, callback);
        }

        @Implementation
        protected String getUrl() {
            return page;
        }

        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            reflector(ViewReflector.class, real).setMeasuredDimension(
                    View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(ViewReflector.class, real).setFrame(left, top, right, bottom);
        }

        @Implementation
        protected int getContentHeight() {
            return rendered ? (int) (real.getHeight() / real.getResources().getDisplayMetrics().density) : 0;
        }

        @Implementation
        protected String getOriginalUrl() {
            return page;
        }
    }
}
