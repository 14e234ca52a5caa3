/*
 * The body of an Rx subscription. It can pass a captured bitmap through a callback, compresses the
 * result into the file through the adapter, and then emits that file and completes, or emits the
 * error. The bitmap belongs to this code, and the bitmap in use is recycled in finally on both
 * paths.
 */
package web.sys;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;

import webbridge.WebViewBridge.BitmapCallback;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;
import rx.Observable;
import rx.Subscriber;

public class BitmapCaptureAction implements Observable.OnSubscribe {

  public final SysWebViewAdapter webView;
  public final Bitmap bitmap;
  public final BitmapCallback callback;
  public final File file;
  public final int quality;

  public BitmapCaptureAction(
      SysWebViewAdapter webView, Bitmap bitmap, BitmapCallback callback, File file, int quality) {
    this.webView = webView;
    this.bitmap = bitmap;
    this.callback = callback;
    this.file = file;
    this.quality = quality;
  }

  @Override
  public void call(Object o) {
    Subscriber subscriber = (Subscriber) o;
    subscriber.onStart();
    Bitmap bitmap = this.bitmap;

    try {
      if (callback != null) {
        Log.i("SysWebView", "handle origin bitmap");
        bitmap = callback.handle(this.bitmap);
        // When the callback returns a different bitmap, the original is recycled at once; when it
        // returns the same one, recycling is left to the finally block.
        if (bitmap != this.bitmap && !this.bitmap.isRecycled()) {
          Log.i("SysWebView", "recycle origin bitmap");
          this.bitmap.recycle();
        }
      }
      SysWebViewAdapter.compressBitmap(webView, bitmap, file, quality);
      subscriber.onNext(file);
      subscriber.onCompleted();
    } catch (Throwable error) {
      subscriber.onError(error);
    } finally {
      Log.i("SysWebView", "recycle bitmap");
      // This is the local bitmap; if handle threw, it still refers to the original, so the
      // original is recycled here.
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
  }
}
