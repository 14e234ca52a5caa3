/*
 * Shrinks a bitmap and JPEG-encodes it under a byte limit on whatever thread runs it, then hands
 * the bytes to a callback on the loader's main handler. run picks a scale factor, draws the source
 * into a smaller ARGB_8888 bitmap, then re-encodes at lower quality until the output fits. The
 * result sits in the public output and compressed fields, which the posted runnable reads on the
 * main thread.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

import imaging.ImageOperations;

public class BitmapCompressTask implements Runnable {
  public final ImageLoader loader;
  public final Bitmap source;
  public final int maxBytes;
  public final ImageOperations.CompressCallback callback;

  /**
   * The constructor sets this to true, and each re-encode in the loop overwrites it; the
   * main-thread runnable uses it to choose onSuccess or onError.
   */
  public boolean compressed;
  public ByteArrayOutputStream output;

  public BitmapCompressTask(ImageLoader imageLoader, Bitmap src, int maxBytesSize,
      ImageOperations.CompressCallback compressCallback) {
    loader = imageLoader;
    source = src;
    maxBytes = maxBytesSize;
    callback = compressCallback;
    compressed = true;
  }

  @Override public void run() {
    int width = source.getWidth();
    int height = source.getHeight();
    // Landscape images are limited to 960 px wide, portrait ones to 1280 px high.
    float s;
    // For 1920x1080, s = 2 and the result is 960x540; for 1080x2560, s = 2 and it is 540x1280. A
    // square image takes the else branch because neither side is strictly larger, so 2000x2000 is
    // not scaled.
    if (width > height && width > 960.0F) {
      s = width / 960.0F;
    } else if (height > width && height > 1280.0F) {
      s = height / 1280.0F;
    } else {
      s = 1.0F;
    }
    if (s <= 0) {
      s = 1;
    }
    int maxBytes = this.maxBytes;
    // A zero or negative limit falls back to 32768 bytes.
    if (maxBytes <= 0) {
      maxBytes = 32768;
    }

    // The int cast truncates: for 1000x700, s is about 1.0417, giving 960x672.
    int w = (int) (source.getWidth() / s);
    int h = (int) (source.getHeight() / s);
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Rect rect = new Rect(0, 0, w, h);
    // A null source rect draws the whole source, stretched to fill rect.
    canvas.drawBitmap(source, null, rect, null);
    output = new ByteArrayOutputStream();

    // Lower the JPEG quality step by step until the output fits the size limit.
    int quality = 100;
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
    // Quality goes 100, 90, ... 10, so there are at most nine re-encodes; if 10 is still too
    // large, the loop stops and those bytes are delivered anyway.
    while (output.toByteArray().length > maxBytes) {
      if (quality <= 10) {
        break;
      }
      // Without the reset, each attempt would append to the previous bytes instead of replacing
      // them.
      output.reset();
      quality = quality - 10;
      compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
    }
    loader.mainHandler.post(new Runnable() {
      @Override public void run() {
        if (compressed) {
          callback.onSuccess(output.toByteArray());
        } else {
          callback.onError(new Throwable("compress fail"));
        }
      }
    });
  }
}
