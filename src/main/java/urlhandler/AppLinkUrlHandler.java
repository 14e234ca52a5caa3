package urlhandler;

import android.content.Intent;

import com.solvilix.lib.runtime.ui.Renderable;

import handlers.PageHandler;

/** Opens the app's own "solvilix://" links (the scheme AppRuntimeCommands restarts through) in its screens. */
public class AppLinkUrlHandler extends PageHandler {

    @Override
    protected Intent buildIntent(Renderable renderable, String url) {
        return url != null && url.startsWith("solvilix://") ? super.buildIntent(renderable, url) : null;
    }
}
