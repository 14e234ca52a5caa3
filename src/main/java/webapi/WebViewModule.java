package webapi;

import android.content.Context;

import com.solvilix.lib.webview.core.ConsoleMessage;

import java.util.List;
import java.util.Map;

import web.cookie.CookieItem;

/**
 * The web view engine the app runs on, with the app's hooks into it.
 */
public interface WebViewModule {

    /** Forgets the synced cookies and clears the engine's cookie store. */
    void clearCache(Context context);

    WebCache getCache();

    /** Facts about the engine (such as its version) for pages and traces. */
    Map<String, String> getHeaders(Context context);

    MenuHandler getMenuHandler();

    DownloadHandler getDownloadHandler();

    /** The engine's cache. */
    interface WebCache {
    }

    /** Supplies the app's own cookies that every page gets. */
    interface MenuHandler {
        List<CookieItem> getCookies();
    }

    /** Told of every page's console messages. */
    interface DownloadHandler {
        void onConsoleMessage(String url, ConsoleMessage message, boolean loading);
    }
}
