/*
 * Collects cookies from the persistent store and from the web view service's menu handler, then
 * writes them into the system CookieManager. pendingCookies holds the list from the last write. A
 * new write happens only when hasNewCookies finds an entry that is not in that list.
 * SysWebViewModule.clearCache empties pendingCookies, so the next sync writes everything again.
 */
package web.sys;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import app.cookie.CookieWrapper;
import app.cookie.PersistentCookieStore;
import web.bridge.WebViewService;
import web.cookie.CookieItem;

import java.util.ArrayList;
import java.util.List;

public class CookieSyncer {

  public static List<CookieItem> pendingCookies = new ArrayList<>();

  /**
   * 将本地保存的 cookie 和模块提供的 cookie 同步给 webview，与上次同步的内容一致时跳过
   */
  public static void syncCookies(Context context) {
    List<CookieItem> cookies = new ArrayList<>();

    // 本地保存的 cookie
    PersistentCookieStore cookieManager = PersistentCookieStore.getInstance(context);
    List<CookieWrapper> wrappers = cookieManager.getAllCookies();
    for (CookieWrapper wrapper : wrappers) {
      String domain = wrapper.cookie.domain();
      // Domains get a leading dot, so example.com becomes .example.com, and one that already has a
      // dot is kept as is.
      if (!domain.startsWith(".")) {
        domain = "." + domain;
      }
      String cookie = wrapper.cookie.toString();
      cookies.add(new CookieItem(domain, cookie));
    }

    // 模块额外提供的 cookie
    WebViewService service = WebViewService.SingletonHolder.instance;
    if (service.getMenuHandler() != null) {
      List<CookieItem> jsCookies = service.getMenuHandler().getCookies();
      if (!jsCookies.isEmpty()) {
        cookies.addAll(jsCookies);
      }
    }

    try {
      if (cookies.isEmpty()) {
        return;
      }
      if (!hasNewCookies(cookies)) {
        return;
      }
      // The list is recorded before writing, so even if a setCookie call fails and is caught
      // below, the next call with the same cookies skips the write.
      pendingCookies = cookies;
      for (int i = 0; i < cookies.size(); i++) {
        CookieItem item = cookies.get(i);
        CookieManager.getInstance().setCookie(item.domain, item.cookie);
      }
      CookieManager.getInstance().flush();
    } catch (Throwable error) {
      Log.w("SyncCookie", error);
    }
  }

  /**
   * Counts the incoming entries that match a recorded entry on both domain and cookie string, and
   * reports new cookies when fewer match than there are entries. Removals go unnoticed: if the
   * last list was {A, B} and the incoming list is {A}, the count is 1 of 1, so the result is
   * false.
   */
  public static boolean hasNewCookies(List<CookieItem> cookies) {
    if (!cookies.isEmpty()) {
      int count = 0;
      for (CookieItem cookie : cookies) {
        for (CookieItem c : pendingCookies) {
          if (c.domain.equals(cookie.domain) && c.cookie.equals(cookie.cookie)) {
            count++;
            break;
          }
        }
      }
      return count < cookies.size();
    }
    return false;
  }
}
