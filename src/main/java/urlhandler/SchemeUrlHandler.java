package urlhandler;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.lib.runtime.ui.Renderable;

import handlers.PageHandler;

/**
 * Hands a link of another app's scheme (tel:, mailto:, weixin://, ...) to the app that takes it.
 * Web, file, store and the app's own schemes are left to the other handlers.
 */
public class SchemeUrlHandler extends PageHandler {

    private static final String[] OTHER_HANDLERS = {"http", "https", "file", "market", "solvilix", "solvilix.native.app"};

    @Override
    protected Intent buildIntent(Renderable renderable, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null) {
            return null;
        }
        for (String other : OTHER_HANDLERS) {
            if (other.equalsIgnoreCase(scheme)) {
                return null;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(renderable.getContext().getPackageManager()) == null ? null : intent;
    }
}
