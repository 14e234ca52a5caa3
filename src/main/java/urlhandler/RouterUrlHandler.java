package urlhandler;

import android.content.Intent;

import com.solvilix.lib.runtime.ui.Renderable;

import handlers.PageHandler;

/** Opens a "solvilix.native.app://" route that one of the app's screens declares. */
public class RouterUrlHandler extends PageHandler {

    @Override
    protected Intent buildIntent(Renderable renderable, String url) {
        return url != null && url.startsWith("solvilix.native.app://") ? super.buildIntent(renderable, url) : null;
    }
}
