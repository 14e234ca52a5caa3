package resource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import webcore.WebResourceRequest2;
import webcore.WebResourceResponse2;

/**
 * Serves web page resources that are kept offline in the app's files, under
 * offline/&lt;host&gt;/&lt;path&gt;, in place of loading them from the network.
 */
public class WebResourceLoader {

    public static boolean canLoad(WebResourceRequest2 request) {
        Uri url = request.getUrl2();
        if (url == null || TextUtils.isEmpty(url.getHost()) || TextUtils.isEmpty(url.getPath())) {
            return false;
        }
        return "https".equals(url.getScheme()) || "http".equals(url.getScheme());
    }

    /** Null when no offline copy exists, so the web view loads from the network. */
    public static WebResourceResponse2 load(Context context, WebResourceRequest2 request) throws IOException {
        Uri url = request.getUrl2();
        File root = new File(context.getFilesDir(), "offline");
        File file = new File(new File(root, url.getHost()), url.getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return new WebResourceResponse2(mimeType == null ? "application/octet-stream" : mimeType, "UTF-8",
                new FileInputStream(file));
    }
}
