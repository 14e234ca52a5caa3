package webbridge;

import android.graphics.Bitmap;
import android.view.View;

import com.solvilix.lib.webview.core.ConsoleMessage;

import java.io.File;
import java.util.Map;

import web.api.ContextMenuController;
import webapi.ResultCallback;
import webapi.WebSettings2;
import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webcore.WebResourceResponse2;

/**
 * A web view as the app's pages, JavaScript bridge and web handlers see it, apart from the engine
 * that renders it.
 */
public interface WebViewBridge {

    void addJavascriptInterface(Object object, String name);

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void destroy();

    void stopLoading();

    void evaluateJavascript(String script, ResultCallback<String> callback);

    /** Runs the script in the current page and drops its result. */
    default void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /** Runs the script as a "javascript:" URL. */
    void loadJavascript(String script);

    int getContentHeight();

    String getCookie(String url);

    String getOriginalUrl();

    View getRawWebView();

    float getScale();

    WebSettings2 getSettings();

    String getTitle();

    String getUrl();

    View getView();

    int getWebScrollY();

    ContextMenuController getWebViewContextMenuManager();

    void loadUrl(String url);

    /** Gives the web view the input focus and shows the soft keyboard for it. */
    default void bindKeyboard() {
        View view = getView();
        view.requestFocus();
        ((android.view.inputmethod.InputMethodManager) view.getContext()
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /** Loads the current URL again with the custom headers. */
    void refresh();

    /** Cancels pending work and destroys the view. */
    void release();

    void setConsoleLogListener(ConsoleLogListener listener);

    /** Headers sent with every load; merged into those set before. */
    void setCustomHeaders(Map<String, String> headers);

    void setFileChooserListener(ChooserCallbackListener listener);

    void setLoadingProcessListener(LoadingProcessListener listener);

    void setTitleListener(TitleListener listener);

    void setVideoListener(VideoListener listener);

    /** Adds a listener of page and client events. */
    void setWebViewClientListener(WebViewClientListener listener);

    /** Captures the region (the whole page when width or height is 0) into a JPEG of at most maxSize bytes. */
    void captureRegion(int x, int y, int width, int height, int maxSize, FileCallback callback);

    /** Captures the whole page into a JPEG of at most maxSize bytes. */
    void captureCurrent(int maxSize, FileCallback callback);

    interface ConsoleLogListener {
        boolean onConsoleMessage(ConsoleMessage message);
    }

    /** Opens the file chooser a page asks for. */
    interface ChooserCallbackListener {
    }

    /** Told of the page's load progress. */
    interface LoadingProcessListener {
    }

    /** Told of the page's title. */
    interface TitleListener {
    }

    /** Shows and hides a page's fullscreen video. */
    interface VideoListener {
        /** Shows a page's video full screen. */
        void showFullscreen(View video);
    }

    /**
     * Page and client events. Every listener added hears each event; for the boolean ones and for
     * shouldInterceptRequest the first listener that handles it wins.
     */
    interface WebViewClientListener {
        /** A URL that the page hands to the app through window.bayapp.checkNativeCall. */
        default boolean checkNativeCall(String url) {
            return false;
        }

        default boolean shouldOverrideUrlLoading(String url) {
            return false;
        }

        default void onDownloadStart(String url) {
        }

        default void onPageStarted(String url) {
        }

        default void onPageFinished(String url) {
        }

        default void onLoadResource(WebViewBridge view, String url) {
        }

        default void onReceivedError(WebViewBridge view, WebResourceRequest2 request, WebResourceError2 error) {
        }

        default void onReceivedError(WebViewBridge view, int errorCode, String description, String failingUrl) {
        }

        default WebResourceResponse2 shouldInterceptRequest(WebViewBridge view, WebResourceRequest2 request) {
            return null;
        }

        default void onRenderProcessGone(WebViewBridge view, boolean didCrash) {
        }
    }

    /** Result of a snapshot: onStart first, then onSuccess or onError on the main thread. */
    interface FileCallback {
        void onPrepare();

        void onFileReady(File file);

        void onFailure(Throwable error);
    }

    /** Changes a captured bitmap before it is compressed; may return the same bitmap. */
    interface BitmapCallback {
        Bitmap handle(Bitmap bitmap);
    }

    /** Hands the files the user picked back to the page. */
    class FileChooserCallback<T> {
        public final ResultCallback<T> valueCallback;

        public FileChooserCallback(ResultCallback<T> valueCallback) {
            this.valueCallback = valueCallback;
        }
    }
}
