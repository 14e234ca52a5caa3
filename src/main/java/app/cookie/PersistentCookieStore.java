/*
 * Holds cookies in memory, keyed by a URI built from each cookie's domain and path. Each cookie is
 * mirrored in SharedPreferences under "uri|name", and the constructor rebuilds the map from those
 * entries. add re-keys a cookie, then replaces it or deletes it in both places. getCookies matches
 * keys by host suffix and path prefix and drops expired cookies from both places.
 */
package app.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import logging.Logger;
import app.prefs.ProcessSafePreferences;
import com.solvilix.base.http.cookiestore.SerializableHttpCookie;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore {

  /**
   * Created lazily by getInstance.
   */
  public static PersistentCookieStore instance;

  /**
   * Each set holds at most one cookie per name, domain and path, because of CookieWrapper
   * equality.
   */
  public Map<URI, Set<CookieWrapper>> cookieMap;

  public SharedPreferences preferences;

  public PersistentCookieStore(Context ctx) {
    preferences = new ProcessSafePreferences(ctx, "sb_cookie_store", Context.MODE_PRIVATE);
    cookieMap = new HashMap<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      // The key is split at the first '|' only, so pair[0] is the URI; the full cookie comes from
      // the encoded value.
      String[] pair = entry.getKey().split("\\|", 2);

      // A failure in URI parsing, the String cast or decoding is logged and skips only that entry.
      try {
        URI uri = new URI(pair[0]);
        String encodedCookie = (String) entry.getValue();
        CookieWrapper cookie = (new SerializableHttpCookie()).decode(encodedCookie);
        if (cookie == null) continue;

        Set<CookieWrapper> cookies = cookieMap.get(uri);
        if (cookies == null) {
          cookies = new HashSet<>();
          cookieMap.put(uri, cookies);
        }
        cookies.add(cookie);
      } catch (Exception e) {
        Logger.logger.error("b", e);
      }
    }
  }

  /**
   * Synchronized so that concurrent first calls build one instance; the context passed on later
   * calls is ignored.
   */
  public static synchronized PersistentCookieStore getInstance(Context ctx) {
    if (instance == null) {
      instance = new PersistentCookieStore(ctx);
    }
    return instance;
  }

  public static URI getEffectiveUri(URI originalUri, CookieWrapper cookie) {
    if (cookie.cookie.domain() == null) {
      // no domain
      return originalUri;
    }

    String domain = cookie.cookie.domain();
    if (domain.charAt(0) == '.') {
      domain = domain.substring(1);
    }

    String scheme = originalUri.getScheme();
    // A URI without a scheme is keyed as http.
    if (scheme == null) scheme = "http";
    String path = cookie.cookie.path();
    if (path == null) {
      path = "/";
    }
    URI uri = originalUri;

    try {
      uri = new URI(scheme, domain, path, null);
    } catch (Exception e) {
      Logger.logger.error("b", e);
    }
    return uri;
  }

  public synchronized void add(URI uri, CookieWrapper cookie) {
    // A null URI is ignored, as is a cookie whose name fails the b_2.s check.
    if (uri == null || com.facebook.appevents.integrity.b_2.s(cookie.cookie.name())) {
      return;
    }

    // get effective uri
    uri = getEffectiveUri(uri, cookie);

    Set<CookieWrapper> cookies = cookieMap.get(uri);
    if (com.facebook.appevents.integrity.b_2.s(cookie.cookie.value())) {
      // an empty value drops the stored cookie
      if (cookies != null) {
        cookies.remove(cookie);
      }
      // The preference key uses the effective URI, which matches what persistCookie writes.
      preferences.edit().remove(uri.toString() + "|" + cookie.cookie.name()).apply();
      return;
    }
    if (cookies == null) {
      cookies = new HashSet<>();
      cookieMap.put(uri, cookies);
    }
    // remove the cookie so we can override it
    cookies.remove(cookie);
    // HashSet.add keeps an existing equal element, so the removal just before this is what lets
    // the new value and expiry take its place.
    cookies.add(cookie);

    // Writing under the same "uri|name" key overwrites the earlier stored cookie.
    persistCookie(uri, cookie);
  }

  /**
   * Each key's lookup also matches other keys whose host is a suffix of it. For example, the key
   * b.a.com/ also pulls in a.com/, so a cookie can appear more than once in the result.
   */
  public synchronized List<CookieWrapper> getAllCookies() {
    List<CookieWrapper> cookies = new ArrayList<>();
    for (URI uri : cookieMap.keySet()) {
      cookies.addAll(getCookies(uri));
    }
    return cookies;
  }

  /**
   * Callers are expected to hold the store's monitor, as the synchronized getAllCookies and the
   * adapter's lock do.
   */
  public final List<CookieWrapper> getCookies(URI uri) {
    List<CookieWrapper> cookies = new ArrayList<>();
    List<URI> matched = new ArrayList<>();
    for (URI storeUri : cookieMap.keySet()) {
      String storeDomain = storeUri.getHost();
      String domain = uri.getHost();
      // For example, the host "m.a.com" matches a stored "a.com", but "ba.com" does not match
      // "a.com".
      boolean domainMatch = domain.equals(storeDomain) || domain.endsWith("." + storeDomain);

      if (domainMatch) {
        boolean pathMatch = false;
        String storePath = storeUri.getPath();
        String path = uri.getPath();
        // For example, a stored "/api" matches "/api" and "/api/v1" but not "/apix", while a
        // stored "/api/" matches any path that starts with it.
        if (path.equals(storePath)) {
          pathMatch = true;
        } else if (path.startsWith(storePath) && storePath.charAt(storePath.length() - 1) == '/') {
          pathMatch = true;
        } else if (path.startsWith(storePath) && path.substring(storePath.length()).charAt(0) == '/') {
          pathMatch = true;
        }
        if (pathMatch) {
          cookies.addAll(cookieMap.get(storeUri));
          matched.add(storeUri);
        }
      }
    }

    if (!cookies.isEmpty()) {
      ArrayList<CookieWrapper> expired = new ArrayList<>();
      Iterator<CookieWrapper> it = cookies.iterator();
      while (it.hasNext()) {
        CookieWrapper cookie = it.next();
        // A cookie is expired once its expiresAt in milliseconds is earlier than the current time.
        // Expired cookies leave the returned list here.
        if (cookie != null && cookie.cookie.expiresAt() < System.currentTimeMillis()) {
          expired.add(cookie);
          it.remove();
        }
      }
      if (!expired.isEmpty()) {
        SharedPreferences.Editor editor = preferences.edit();
        for (URI storeUri : matched) {
          Set<CookieWrapper> stored = cookieMap.get(storeUri);
          for (CookieWrapper cookie : expired) {
            // Removes the entries keyed by the stored URI and the cookie name. apply() writes
            // asynchronously.
            if (stored.remove(cookie)) {
              editor.remove(storeUri.toString() + "|" + cookie.cookie.name());
            }
          }
        }
        editor.apply();
      }
    }
    return cookies;
  }


  /**
   * Writes the "uri|name" key format that the constructor splits and that add and getCookies
   * remove.
   */
  public final void persistCookie(URI uri, CookieWrapper cookie) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(
        uri.toString() + "|" + cookie.cookie.name(),
        new SerializableHttpCookie().encode(cookie)
    );
    editor.apply();
  }
}
