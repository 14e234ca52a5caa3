package cookie;

import web.cookie.CookieItem;

/**
 * Cookie that tells the pages of a domain the status bar height, in dp.
 */
public class DomainCookie extends CookieItem {
    public DomainCookie(String domain, int statusBarHeight) {
        super(domain, "status_bar_height=" + statusBarHeight);
    }
}
