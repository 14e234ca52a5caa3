/*
 * Copies the anchor query parameter of loaded or intercepted URLs into the shared AnchorStore,
 * keyed by the host activity. It never claims a URL, so handling continues past it.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import anchor.AnchorStore;

import webhost.WebViewHost;

/**
 * 保存网页上的anchor，这里只负责保存
 */
public class AnchorListener extends WebViewListenerAdapter {

  public AnchorListener(WebViewHost webViewHost) {
    super(webViewHost);
  }

  @Override
  public boolean canHandleUrl(String url) {
    return false;
  }

  @Override
  public void onPageFinished(String url) {
    // Also runs from handleUrl, so anchors on in-page navigations are captured as well as those on
    // finished loads.
    saveAnchor(url);
  }

  @Override
  public boolean handleUrl(String url) {
    saveAnchor(url);
    return false;
  }

  public final void saveAnchor(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    try {
      Uri uri = Uri.parse(url);
      String anchor = uri.getQueryParameter("anchor");
      // 套壳页不保存
      boolean isInWebView = Boolean.parseBoolean(uri.getQueryParameter("bay_is_oinwv"));
      // For example, ?anchor=sec2 with no bay_is_oinwv is stored, because parseBoolean of a
      // missing value is false. The same URL with bay_is_oinwv=true is skipped.
      if (!TextUtils.isEmpty(anchor) && !isInWebView) {
        AnchorStore store = AnchorStore.getInstance();
        Activity activity = host.getActivity();
        // 只更新已登记的页面
        if (store.anchors.containsKey(activity)) {
          store.anchors.put(activity, anchor);
        }
      }
    } catch (Exception e) {
      // Parse or store failures are only printed, so a bad URL does not break loading.
      e.printStackTrace();
    }
  }
}
