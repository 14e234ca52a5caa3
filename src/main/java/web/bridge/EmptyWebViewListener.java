package web.bridge;

import webapi.WebResourceError2;
import webapi.WebResourceRequest2;
import webapi.WebResourceResponse2;
import webapi.WebViewBridge;

/**
 * Abstract base whose callbacks all do nothing. Subclasses override only the callbacks they need.
 */
public abstract class EmptyWebViewListener implements WebViewBridge.WebViewClientListener {
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(WebViewBridge view, String url) {

    }

    @Override
    public void onLoadingChanged(WebViewBridge view, boolean isLoading) {

    }

    @Override
    public void onReceivedError(WebViewBridge view, WebResourceRequest2 request, WebResourceError2 error) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onReceivedLegacyError(WebViewBridge view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onLoadResource(String url) {

    }

    /**
     * Returning null supplies no replacement response for any request.
     */
    @Override
    public WebResourceResponse2 shouldInterceptRequest(WebViewBridge view, WebResourceRequest2 request) {
        return null;
    }
}
