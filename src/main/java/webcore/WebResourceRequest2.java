package webcore;

import android.net.Uri;

import java.util.Map;

/**
 * A request the web view is about to make, apart from its engine.
 */
public interface WebResourceRequest2 {
    Uri getUrl2();

    Map<String, String> getRequestHeaders();
}
