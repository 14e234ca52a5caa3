/*
 * Process-wide WebViewModule that forwards every call to its delegate module. The single instance
 * is created when SingletonHolder is first initialized. getCache, getMenuHandler and clearCache
 * first require initialized to be true and otherwise throw a RuntimeException. getDownloadHandler
 * and getHeaders skip that check.
 */
package web.bridge;

import android.content.Context;

import java.util.Map;

import webapi.WebViewModule;

public class WebViewService implements WebViewModule {
    public boolean initialized = false;

    public WebViewModule delegate;

    private WebViewService() {
    }

    public static class SingletonHolder {
        public static final WebViewService instance = new WebViewService();
    }


    @Override
    public WebCache getCache() {
        checkInitialized();
        return delegate.getCache();
    }

    @Override
    public MenuHandler getMenuHandler() {
        checkInitialized();
        return delegate.getMenuHandler();
    }

    @Override
    public DownloadHandler getDownloadHandler() {
        return delegate.getDownloadHandler();
    }

    @Override
    public void clearCache(Context context) {
        checkInitialized();
        delegate.clearCache(context);
    }

    @Override
    public Map<String, String> getHeaders(Context context) {
        return delegate.getHeaders(context);
    }

    /**
     * Checks only the initialized flag, not whether delegate has been set.
     */
    public final void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("webservice not initialized, call BayWebViewService init first");
        }
    }
}
