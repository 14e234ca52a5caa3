/*
 * Connects OkHttp's cookie handling to PersistentCookieStore. Each response cookie is wrapped and
 * added under the response URI. Each request gets back the cookies that the store matches for the
 * request URI.
 */
package app.cookie;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarAdapter implements CookieJar {

  public final PersistentCookieStore store;

  public CookieJarAdapter(PersistentCookieStore store) {
    this.store = store;
  }

  @Override public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
    if (cookies.size() > 0) {
      for (Cookie cookie : cookies) {
        store.add(httpUrl.uri(), new CookieWrapper(cookie));
      }
    }
  }

  @Override public List<Cookie> loadForRequest(HttpUrl httpUrl) {
    List<Cookie> ret = new ArrayList<>();
    URI uri = httpUrl.uri();
    List<CookieWrapper> cookies;
    // getCookies is not synchronized itself, yet it can remove expired entries. Locking the store
    // uses the same monitor as its synchronized add and getAllCookies, so this lookup cannot
    // interleave with them.
    synchronized (store) {
      cookies = store.getCookies(uri);
    }
    for (CookieWrapper cookie : cookies) {
      ret.add(cookie.cookie);
    }
    return ret;
  }
}
