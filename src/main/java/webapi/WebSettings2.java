package webapi;

/**
 * Settings of a web view apart from its engine; the engine's own settings object implements it.
 */
public interface WebSettings2 {
    /** -1 default, 0 normal, 1 cache else network, 2 no cache, 3 cache only. */
    void setCacheMode(int cacheMode);

    void setAppCacheEnabled(boolean enabled);
}
