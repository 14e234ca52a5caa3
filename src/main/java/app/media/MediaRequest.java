/*
 * Carries the inputs for one playback. Builder turns an asset path, a file path and extra URLs
 * into an ordered URL list, copies name, id, cache mode and tag as given, and leaves drmInfo null.
 */
package app.media;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vj.TimedList;

public class MediaRequest {
  public final List<String> urls = new ArrayList<>();
  public String name;
  public String mediaId;
  public String cacheMode;
  public String subtitleUrl;
  public TimedList drmInfo;
  public Object tag;

  public static class Builder {
    public String filePath;
    public String assetPath;
    public final List<String> extraUrls = new ArrayList<>();
    public String name;
    public String mediaId;
    /**
     * A request built without setting this gets the literal string default.
     */
    public String cacheMode = "default";
    public Object tag = null;

    public MediaRequest build() {
      MediaRequest request = new MediaRequest();
      request.drmInfo = null;
      request.name = this.name;
      request.mediaId = this.mediaId;
      request.cacheMode = this.cacheMode;
      request.tag = this.tag;
      if (!TextUtils.isEmpty(assetPath)) {
        request.urls.add(Uri.parse("file:///android_asset/" + assetPath).toString());
      }
      if (!TextUtils.isEmpty(filePath)) {
        File file = new File(filePath);
        request.urls.add(Uri.fromFile(file).toString());
      }
      // Extra URLs keep their order, skipping empty entries and exact string matches of any URL
      // already present, including the asset and file URIs added above.
      for (String url : extraUrls) {
        if (!TextUtils.isEmpty(url) && !request.urls.contains(url)) {
          request.urls.add(url);
        }
      }
      if (!TextUtils.isEmpty(null)) {
        request.subtitleUrl = null;
      }
      return request;
    }
  }
}
