/*
 * Wraps an OkHttp Cookie so that hash-based sets treat cookies with the same name, domain and path
 * as one entry, whatever their value or expiry. The store relies on this to replace a cookie by
 * removing it and then re-adding it.
 */
package app.cookie;

import okhttp3.Cookie;

public class CookieWrapper {

  public Cookie cookie;

  public CookieWrapper(Cookie cookie) {
    this.cookie = cookie;
  }

  /**
   * Multiplies the running hash by 37 and adds the object's hash, with null counting as 0. For
   * example, a start of 17 gives 629 plus the hash.
   */
  public final int combineHash(int initialHash, Object o) {
    int hashCode = initialHash * 37;
    int additionalHash = 0;
    if (o != null) {
      additionalHash = o.hashCode();
    }
    return hashCode + additionalHash;
  }

  @Override public boolean equals(Object other) {
    if (other == null) {
      return false;
    } else if (this == other) {
      return true;
    } else if (other instanceof CookieWrapper) {
      CookieWrapper cookie = (CookieWrapper) other;
      return com.facebook.appevents.integrity.b_2.f(this.cookie.name(), cookie.cookie.name())
          && com.facebook.appevents.integrity.b_2.f(this.cookie.domain(), cookie.cookie.domain())
          && com.facebook.appevents.integrity.b_2.f(this.cookie.path(), cookie.cookie.path());
    } else {
      return false;
    }
  }

  /**
   * Hashes the same three fields that equals compares, so wrappers that are equal always share a
   * hash.
   */
  @Override public int hashCode() {
    int hash = 17;
    hash = combineHash(hash, cookie.name());
    hash = combineHash(hash, cookie.domain());
    hash = combineHash(hash, cookie.path());
    return hash;
  }
}
