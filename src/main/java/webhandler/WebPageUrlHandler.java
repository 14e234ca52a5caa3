package webhandler;

import android.content.Intent;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.runtime.ui.Renderable;

import urlhandler.UrlHandler;

/**
 * Opens a local "file://" page in the app's web page screen. Web links are left to the router's
 * own fallback, so a page's ordinary links stay in its web view.
 */
public class WebPageUrlHandler extends UrlHandler {

    @Override
    public boolean canHandle(Renderable renderable, String url) {
        return url != null && url.startsWith("file://");
    }

    @Override
    public boolean handle(Renderable renderable, String url) {
        if (!canHandle(renderable, url)) {
            return false;
        }
        renderable.startActivity(new Intent(renderable.getContext(), SolvilixWebPageActivity.class)
                .putExtra("url", url)
                .putExtra("handler", DefaultWebViewListener.class.getCanonicalName()));
        return true;
    }
}
