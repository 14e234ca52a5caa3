package handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import urlhandler.UrlHandler;

/**
 * Opens a link that names one of the app's own screens: the link is viewed inside the app's
 * package, so only a screen of this app that declares it can take it.
 */
public class PageHandler extends UrlHandler {

    @Override
    public boolean canHandle(Renderable renderable, String url) {
        return buildIntent(renderable, url) != null;
    }

    @Override
    public boolean handle(Renderable renderable, String url) {
        Intent intent = buildIntent(renderable, url);
        if (intent == null) {
            return false;
        }
        renderable.startActivity(intent);
        return true;
    }

    protected Intent buildIntent(Renderable renderable, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(renderable.getContext().getPackageName());
        if (intent.resolveActivity(renderable.getContext().getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
