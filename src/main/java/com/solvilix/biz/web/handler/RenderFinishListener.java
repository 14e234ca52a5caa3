/*
 * Claims only the exact render-finished bridge URL and reports it as handled, taking no other
 * action.
 */
package com.solvilix.biz.web.handler;

import webhost.WebViewHost;

public class RenderFinishListener extends WebViewListenerAdapter {

  public RenderFinishListener(WebViewHost host) {
    super(host);
  }

  @Override
  public boolean canHandleUrl(String url) {
    return url.equals("solvilix.native.app://webview/render-finished");
  }

  @Override
  public boolean handleUrl(String url) {
    return canHandleUrl(url);
  }

}
