/*
 * Abstract WebViewClientListener whose callbacks all do nothing, so subclasses override only the
 * ones they need. The two methods with results answer false for shouldOverrideUrlLoading and null
 * for shouldInterceptRequest. onLoadingChanged and onReceivedTitle are likewise empty and can be
 * overridden.
 */
package web.bridge;

import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webcore.WebResourceResponse2;
import webbridge.WebViewBridge;

public abstract class EmptyWebViewListener implements WebViewBridge.WebViewClientListener {
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    public void onLoadingChanged(WebViewBridge view, boolean isLoading) {

    }

    @Override
    public void onReceivedError(WebViewBridge view, WebResourceRequest2 request, WebResourceError2 error) {

    }

    public void onReceivedTitle(String title) {

    }

    @Override
    public void onReceivedError(WebViewBridge view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onLoadResource(WebViewBridge view, String url) {

    }

    @Override
    public WebResourceResponse2 shouldInterceptRequest(WebViewBridge view, WebResourceRequest2 request) {
        return null;
    }
}
