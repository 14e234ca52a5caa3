/*
 * Acts as a flatMap step in WeiboBase64ImageShareHandler. Each call decodes the payload given to
 * the constructor rather than the emitted string, and writes it as one new file in the app's
 * external files directory.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import rx.functions.Func1;
import rx.Observable;

/**
 * Decodes a base64 image payload and caches it as a PNG file, emitting the file path.
 **/
public class WeiboBase64ImageSaver implements Func1<String, Observable<String>> {

  public final WeiboBase64ImageShareHandler handler;
  public final String base64Data;

  public WeiboBase64ImageSaver(WeiboBase64ImageShareHandler handler, String base64) {
    this.handler = handler;
    this.base64Data = base64;
  }

  @Override
  public Observable<String> call(String s) {
    // Keeps the text after the first comma, which drops a data-URI header such as
    // "data:image/png;base64,". With no comma, indexOf gives -1, so the whole string is decoded.
    byte[] imageBytes = Base64.decode(base64Data.substring(base64Data.indexOf(",") + 1), Base64.DEFAULT);
    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

    File file;
    FileOutputStream fout = null;
    String path = handler.activity.getExternalFilesDir(null).getAbsolutePath();
    // The random UUID gives each call its own file name, so several images in one share never
    // overwrite each other.
    String name = "bay_share_img_cache_" + UUID.randomUUID();
    file = new File(path, name);
    try {
      fout = new FileOutputStream(file);
      // PNG is lossless, so the quality value 85 has no effect. A false return is turned into an
      // IOException so that it reaches the subscriber's onError.
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 85, fout)) {
        throw new IOException("compress failed");
      }

      return Observable.just(file.getAbsolutePath());
    } catch (IOException e) {
      e.printStackTrace();
      return Observable.error(e);
    } finally {
      if (fout != null) {
        try {
          fout.close();
        } catch (IOException ignored) {

        }
      }
    }
  }
}
