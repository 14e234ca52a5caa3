/*
 * Handles the native back URL. It steps back in the web view's history when possible and otherwise
 * finishes the host activity.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webbridge.WebViewBridge;
import webhost.WebViewHost;

/**
 *
 * 后退事件处理逻辑
 */
public class BackListener extends WebViewListenerAdapter {

  /**
   * find() with only a leading anchor means the URL just has to start with this prefix, so URLs
   * with query strings or longer paths also match.
   */
  public static final Pattern backPattern = Pattern.compile("^solvilix.native.app://webview/back");

  public WebViewBridge webView;

  public BackListener(WebViewHost webViewHost) {
    super(webViewHost);
  }

  @Override
  public boolean canHandleUrl(String url) {
    Matcher m = backPattern.matcher(url);
    return m.find();
  }

  @Override
  public void attachWebView(WebViewBridge webViewBridge, Bundle savedInstanceState) {
    this.webView = webViewBridge;
  }

  @Override
  public boolean handleUrl(String url) {
    if (!canHandleUrl(url)) {
      return false;
    }
    // Before attachWebView sets webView, the URL is recognised but reported unhandled, so dispatch
    // continues to later handlers.
    if (webView != null) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        host.getActivity().finish();
      }
      return true;
    }
    return false;
  }
}
