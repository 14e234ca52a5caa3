/*
 * Runnable that hands a stored script to a DefaultWebViewListener's web view: through
 * launchWebPage once the page has content, and by direct evaluation before that.
 */
package com.solvilix.biz.web.handler;

import webbridge.WebViewBridge;

public class ScriptRunnable implements Runnable {

    public final String script;
    public final DefaultWebViewListener listener;

    public ScriptRunnable(DefaultWebViewListener listener, String script) {
        this.listener = listener;
        this.script = script;
    }

    @Override
    public void run() {
        WebViewBridge view = listener.webView;
        // With no web view attached yet, the script is dropped.
        if (view == null) return;
        if (view.getContentHeight() > 0) {
            listener.launchWebPage(script);
        } else {
            listener.webView.evaluateJavascript(script);
        }

    }
}
