package urlhandler;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.lib.runtime.ui.Renderable;

/** Opens a "market://" link in the app store. */
public class ExternalUrlHandler extends SchemeUrlHandler {

    @Override
    protected Intent buildIntent(Renderable renderable, String url) {
        if (url == null || !url.startsWith("market://")) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // On a device with no app store, nothing resolves the intent, so null is returned.
        return intent.resolveActivity(renderable.getContext().getPackageManager()) == null ? null : intent;
    }
}
