/*
 * Lets a page define its own long-press menu through a native menuitems/set URL carrying
 * comma-separated title and action lists. handleUrl validates the lists and stores the request URI
 * in menuParams, keyed by the current page URL without its query. applyContextMenuItems reads that
 * entry, rebuilds the menu helper's titles, and installs a callback that runs the chosen item's
 * action as JavaScript. onPageFinished reapplies the stored entry for each finished page, so the
 * menu follows navigation and is disabled on pages without an entry.
 */
package com.solvilix.biz.web.handler;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import web.api.ContextMenuController;
import webbridge.WebViewBridge;
import webhost.WebViewHost;
import web.sys.WebViewMenuHelper;

/**
 *
 * 长按菜单点击处理逻辑
 */
public class ContextMenuListener extends WebViewListenerAdapter {

  public WebViewBridge webView;

  public static final Pattern menuPattern = Pattern.compile("^solvilix.native.app://menuitems/set");

  /**
   * Maps a page URL without its query to the last accepted menu request for that page. This class
   * only adds or replaces entries, so returning to a page restores its menu.
   */
  public final HashMap<String, Uri> menuParams = new HashMap<>();

  public ContextMenuListener(WebViewHost webViewHost) {
    super(webViewHost);
  }

  @Override
  public boolean canHandleUrl(String url) {
    Matcher m = menuPattern.matcher(url);
    return m.find();
  }

  @Override
  public void attachWebView(WebViewBridge webViewBridge, Bundle savedInstanceState) {
    this.webView = webViewBridge;
  }

  @Override
  public void onPageFinished(String url) {
    if (webView == null) {
      return;
    }
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Uri uri = Uri.parse(url);
    // The query is stripped so the key matches the one handleUrl stores. For example,
    // page.html?id=1 and page.html?id=2 share one menu.
    url = uri.buildUpon().clearQuery().build().toString();
    applyContextMenuItems(url);
  }

  @Override
  public boolean handleUrl(String url) {
    if (webView == null) {
      return false;
    }
    boolean shouldSetContextMenuItems = false;
    if (!canHandleUrl(url)) {
      return false;
    }
    // With no current page URL there is nothing to key on. Nothing is stored, yet the URL is still
    // reported handled below.
    if (!TextUtils.isEmpty(webView.getUrl())) {
      final Uri uri = Uri.parse(url);
      String title = getQueryParam(uri, "title");
      String action = getQueryParam(uri, "action");
      // A request with neither list passes and is stored. applyContextMenuItems then disables the
      // menu, which is how a page clears it.
      if (title == null && action == null) {
        Logger.INSTANCE.i("ContextMenuListener", "param check passed. " + url);
        shouldSetContextMenuItems = true;
      } else if (title != null && action == null || title == null && action != null) {
        Logger.INSTANCE.e("ContextMenuListener", "params null error. " + url);
      } else {
        // Empty pieces are dropped before counting. For example, title=Copy,,Share with
        // action=a(),b() gives two of each and passes.
        String[] titles = nonEmptyArray(title.split(","));
        String[] actions = nonEmptyArray(action.split(","));
        if (titles.length != actions.length) {
          Logger.INSTANCE.e("ContextMenuListener", "params size error. " + url);
        } else {
          Logger.INSTANCE.i("ContextMenuListener", "param check passed. " + url);
          shouldSetContextMenuItems = true;
        }
      }
    }
    if (shouldSetContextMenuItems) {
      String key = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build().toString();
      menuParams.put(key, Uri.parse(url));
      applyContextMenuItems(webView.getUrl());
    }
    // Returns true for every matching URL, even when validation fails, so such URLs never reach
    // later handlers.
    return true;
  }

  /**
   * 取最后一个参数
   */
  public final String getQueryParam(Uri uri, String key) {
    List<String> list = uri.getQueryParameters(key);
    if (list.isEmpty()) {
      return null;
    } else {
      // The last value wins. For example, ?title=A&title=B gives B.
      return list.get(list.size() - 1);
    }
  }

  public final void applyContextMenuItems(String url) {
    String key = Uri.parse(url).buildUpon().clearQuery().build().toString();
    Uri menuUrl = menuParams.get(key);
    ContextMenuController contextMenuController = webView.getWebViewContextMenuManager();
    // The menu is disabled when there is no entry, the entry has no query, or either list is
    // missing.
    if (menuUrl == null || TextUtils.isEmpty(menuUrl.getQuery())
        || getQueryParam(menuUrl, "title") == null || getQueryParam(menuUrl, "action") == null) {
      ((WebViewMenuHelper) contextMenuController).menuEnabled = false;
      return;
    }
    ((WebViewMenuHelper) contextMenuController).menuTitles.clear();
    String[] titles = nonEmptyArray(getQueryParam(menuUrl, "title").split(","));
    String[] actions = nonEmptyArray(getQueryParam(menuUrl, "action").split(","));
    Map<String, String> menuActions = new HashMap<>();
    // Actions are indexed by the titles' length. handleUrl's size check is what keeps the two
    // arrays equal.
    for (int i = 0; i < titles.length; i++) {
      String title = titles[i];
      String action = actions[i];
      // A repeated title moves to the end and takes its later action. For example, titles A,B,A
      // give the order B,A, with A running the third action.
      if (menuActions.containsKey(title)) {
        ((WebViewMenuHelper) contextMenuController).menuTitles.remove(title);
      }
      ((WebViewMenuHelper) contextMenuController).menuTitles.add(title);
      menuActions.put(title, action);
    }
    WebViewMenuHelper menuManager = (WebViewMenuHelper) contextMenuController;
    // The callback reads this call's own menuActions map, so each apply call fully replaces the
    // earlier actions.
    menuManager.menuCallback = new ContextMenuController.MenuCallback() {

      @Override
      public void onMenuSelected(String title) {
        String script = menuActions.get(title);
        if (!TextUtils.isEmpty(script)) {
          webView.evaluateJavascript(script);
        }
      }
    };
    menuManager.menuEnabled = true;
  }

  /**
   * 返回一个去掉空元素的新数组
   */
  public final String[] nonEmptyArray(String[] array) {
    // Null stays null, and an empty array is returned as the same instance. Otherwise a new array
    // holds the non-empty elements in their original order.
    if (array == null) {
      return null;
    }
    if (array.length == 0) {
      return array;
    }
    ArrayList<String> list = new ArrayList<>();
    for (String s : array) {
      if (!TextUtils.isEmpty(s)) {
        list.add(s);
      }
    }
    return list.toArray(new String[0]);
  }
}
