package web.cookie;

/**
 * One cookie to set in the web view: the domain it is set for and its "name=value..." string.
 */
public class CookieItem {
    public final String domain;
    public final String cookie;

    public CookieItem(String domain, String cookie) {
        this.domain = domain;
        this.cookie = cookie;
    }
}
