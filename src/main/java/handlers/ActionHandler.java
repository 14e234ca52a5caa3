package handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * Hands a link that is not a web page (mail, phone, store and other apps' schemes) to the app of
 * the device that takes it; web pages are left to the web view.
 */
public class ActionHandler extends PageHandler {

    @Override
    protected Intent buildIntent(Renderable renderable, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(renderable.getContext().getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
