/*
 * Copies the cookies a WebViewBridge reports for a URL into the shared PersistentCookieStore. Each
 * one is rebuilt as an OkHttp cookie with a fixed domain and path "/".
 */
package app.cookie;

import android.content.Context;

import app.net.ApiClientFactory;
import webbridge.WebViewBridge;

import java.net.URI;

import okhttp3.Cookie;

public class CookieSyncer {

  /**
   * 把bridge按url取到的cookie，同步到cookie store里
   */
  public static void syncCookies(Context context, WebViewBridge bridge, String url) {
    String cookiesString = bridge.getCookie(url);

    if (com.facebook.appevents.integrity.b_2.s(cookiesString)) return;

    // The header-style string is split on ';' into name=value pieces, and each piece is stored on
    // its own.
    String[] cookies = cookiesString.split(";");
    for (String cookie : cookies) {
      String[] pair = com.facebook.appevents.integrity.b_2.F(com.facebook.appevents.integrity.b_2.I(cookie), "=");
      // Pieces that do not split into exactly two parts are skipped.
      if (pair == null || pair.length != 2) continue;
      PersistentCookieStore cookieStore = PersistentCookieStore.getInstance(context);
      Cookie.Builder cookieBuilder = new Cookie.Builder();
      cookieBuilder.name(com.facebook.appevents.integrity.b_2.H(pair[0]));
      cookieBuilder.value(com.facebook.appevents.integrity.b_2.H(pair[1]));
      cookieBuilder.domain("wordapp.example");
      cookieBuilder.path("/");

      // This URI is only a starting key, because add re-keys the cookie by its own domain and path
      // through getEffectiveUri.
      URI uri = URI.create(ApiClientFactory.restBaseUrl);

      cookieStore.add(uri, new CookieWrapper(cookieBuilder.build()));
    }
  }
}
