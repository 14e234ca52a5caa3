/*
 * The WebViewModule for the system web view. It sends the detected Chromium version as a request
 * header, supplies an empty cache object and no download handler, and stores the menu handler that
 * getMenuHandler returns.
 */
package web.sys;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import webapi.WebViewModule;
import web.cookie.CookieItem;

public class SysWebViewModule implements WebViewModule {

  public MenuHandler menuHandler;

  public final WebCache cache;

  public SysWebViewModule() {
    cache = new EmptyCache();
  }

  @Override
  public void clearCache(Context context) {
    // Emptying the last-synced list in place makes the next syncCookies treat every cookie as new
    // and write it back after this removal.
    List<CookieItem> cookies = CookieSyncer.pendingCookies;
    if (cookies != null) {
      cookies.clear();
    }
    CookieManager.getInstance().removeAllCookies(null);
  }

  @Override
  public WebCache getCache() {
    return cache;
  }

  @Override
  public Map<String, String> getHeaders(Context context) {
    Map<String, String> headers = new HashMap<>();
    // The header value is whatever ChromeVersion.chromeVersion holds at call time; HashMap accepts
    // it even if it is still null.
    headers.put("sys_chromium_version", ChromeVersion.chromeVersion);
    return headers;
  }

  @Override
  public MenuHandler getMenuHandler() {
    return this.menuHandler;
  }

  public void setMenuHandler(MenuHandler handler) {
    this.menuHandler = handler;
  }

  @Override
  public DownloadHandler getDownloadHandler() {
    return null;
  }

  public static class EmptyCache implements WebCache { }
}
