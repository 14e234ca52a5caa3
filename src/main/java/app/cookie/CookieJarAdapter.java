package app.cookie;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.j_2;
import okhttp3.k_2;
import okhttp3.q_2;

public class CookieJarAdapter implements k_2 {

  public final PersistentCookieStore store;

  public CookieJarAdapter(PersistentCookieStore store) {
    this.store = store;
  }

  /**
   * Each cookie is stored under the request URL's URI, and store.add locks the store.
   */
  @Override public void a(q_2 httpUrl, List<j_2> cookies) {
    if (cookies.size() > 0) {
      for (j_2 cookie : cookies) {
        store.add(httpUrl.i(), new CookieWrapper(cookie));
      }
    }
  }

  @Override public List<j_2> d(q_2 httpUrl) {
    List<j_2> ret = new ArrayList<>();
    URI uri = httpUrl.i();
    List<CookieWrapper> cookies;
    // getCookies is not synchronized, so this takes the same monitor the store's synchronized
    // methods use.
    synchronized (store) {
      cookies = store.getCookies(uri);
    }
    for (CookieWrapper cookie : cookies) {
      ret.add(cookie.cookie);
    }
    return ret;
  }
}
