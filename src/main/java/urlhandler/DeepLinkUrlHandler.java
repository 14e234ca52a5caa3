package urlhandler;

import android.content.Intent;

import com.solvilix.lib.runtime.ui.Renderable;

import handlers.PageHandler;

/** Opens a web link that one of the app's screens declares as its deep link. */
public class DeepLinkUrlHandler extends PageHandler {

    @Override
    protected Intent buildIntent(Renderable renderable, String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"))
                ? super.buildIntent(renderable, url) : null;
    }
}
