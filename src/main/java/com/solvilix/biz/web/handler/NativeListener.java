/*
 * Delegates page URLs to the app's WebUrlRouter. A URL counts as handled when any registered
 * router handler accepts it for this activity. Opening it goes through WebUrlRouter.openUrl with
 * true as its third argument.
 */
package com.solvilix.biz.web.handler;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.WebUrlRouter;

import urlhandler.UrlHandler;

import webhost.WebViewHost;

public class NativeListener extends WebViewListenerAdapter {

    public BizActivity activity;

    public NativeListener(WebViewHost host) {
        super(host);
        // The cast requires the host's activity to be a BizActivity; any other activity fails here
        // with a ClassCastException.
        activity = (BizActivity) host.getActivity();
    }

    @Override
    public boolean canHandleUrl(String url) {
        for (UrlHandler handler : WebUrlRouter.handlers) {
            if (handler.canHandle(activity, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleUrl(String url) {
        return WebUrlRouter.openUrl(activity, url, true);
    }
}
