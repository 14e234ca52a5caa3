/*
 * Provides ImageOperations utilities. Base64 decoding and HTTP download are queued on one shared
 * single-thread executor, so they run one at a time in submission order, and each posts its result
 * to a main-looper Handler. saveToCache and decodeSampled run on the caller's thread. The cache
 * directory is fixed once in the constructor.
 */
package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import imaging.ImageOperations;

public class ImageLoader implements ImageOperations {

  public File mCacheDir;

  public ExecutorService mExecutor = Executors.newSingleThreadExecutor();
  /**
   * BitmapCompressTask and DownloadTask also post their callbacks through this handler.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  public ImageLoader(Activity context) {
    // getExternalCacheDir returns null when external storage is unavailable, so the internal cache
    // is used instead.
    mCacheDir = context.getExternalCacheDir();
    if (mCacheDir == null) {
      mCacheDir = context.getCacheDir();
    }
  }

  @Override
  public void decodeBase64(String base64, final Base64Callback callback) {
    boolean imgBase64 = false;
    // Only these four prefixes pass, so null, empty, or other image types are rejected; that error
    // is reported at once on the caller's thread.
    if (!TextUtils.isEmpty(base64)
        && (base64.startsWith("data:image/png;base64,") || base64.startsWith("data:image/*;base64,") || base64.startsWith(
        "data:image/jpg;base64,") || base64.startsWith("data:image/jpeg;base64,"))) {
      imgBase64 = true;
    }

    if (!imgBase64) {
      callback.onError(new IllegalArgumentException("base64 is illegal"));
      return;
    }

    // The payload is everything after the first comma: "data:image/png;base64,AAAA" yields "AAAA".
    final String data = base64.substring(base64.indexOf(",") + 1);

    Runnable task = new Runnable() {
      @Override public void run() {
        Bitmap bitmap = null;
        Throwable error = null;
        try {
          byte[] img = Base64.decode(data, Base64.DEFAULT);
          // decodeByteArray returns null for bytes it cannot decode without throwing, so onError
          // may then receive a null Throwable; bad Base64 throws instead and is caught.
          bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        } catch (Throwable throwable) {
          error = throwable;
        }
        // The values are copied into finals so the anonymous runnable below can capture them.
        final Bitmap bitmap1 = bitmap;
        final Throwable error1 = error;
        mainHandler.post(new Runnable() {
          @Override public void run() {
            if (bitmap1 == null) {
              callback.onError(error1);
              return;
            }
            callback.onSuccess(bitmap1);
          }
        });
      }
    };
    try {
      // execute can reject the task, for example after the executor is shut down, and that case is
      // reported synchronously.
      mExecutor.execute(task);
    } catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override public void download(String url, DownloadCallback callback) {
    DownloadTask task = new DownloadTask(this, url, callback);
    try {
      mExecutor.execute(task);
    } catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void saveToCache(Bitmap bitmap, Bitmap.CompressFormat format, SaveCallback callback) {
    // The random UUID suffix gives each save its own file name.
    File file = new File(mCacheDir, "bay_share_img_cache_" + UUID.randomUUID());
    FileOutputStream out = null;
    IOException error = null;
    boolean success = false;
    try {
      out = new FileOutputStream(file);
      // Quality 85 is used; a false return is turned into an IOException so failures share one
      // error path.
      if (!bitmap.compress(format, 85, out)) {
        throw new IOException("compress failed");
      }
      out.flush();
      success = true;
    } catch (FileNotFoundException e) {
      error = e;
      e.printStackTrace();
    } catch (IOException e) {
      error = e;
      e.printStackTrace();
    } finally {
      // Close errors are ignored because success has already been decided.
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
        }
      }
    }
    // Unlike decode and download, this callback runs on the caller's thread.
    if (success) {
      callback.onSuccess(file.getAbsolutePath());
    } else {
      callback.onError(error);
    }
  }

  /**
   * Decodes the image file, downsampling it when it is wider than 768 pixels.
   */
  public Bitmap decodeSampled(String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);

    // Integer division: a 1600-pixel width gives 2, while 1500 gives 1 and is left unsampled.
    // BitmapFactory rounds non-power-of-two sample sizes down. If the bounds read fails, outWidth
    // is negative and no sampling is set.
    int sample = options.outWidth / 768;

    if (sample > 1) {
      options.inSampleSize = sample;
    }

    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }

  /**
   * Runs on the executor thread; the bitmap field it fills is later read on the main thread by the
   * notifiers.
   */
  class DownloadTask implements Runnable {
    final String url;
    final DownloadCallback callback;
    final ImageLoader imageLoader;

    HttpURLConnection connection;
    InputStream stream;
    Bitmap bitmap;

    DownloadTask(ImageLoader imageLoader, String url, DownloadCallback callback) {
      this.imageLoader = imageLoader;
      this.url = url;
      this.callback = callback;
    }

    @Override public void run() {
      try {
        URL u = new URL(url);
        connection = (HttpURLConnection) u.openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setRequestMethod("GET");
        int code = connection.getResponseCode();
        // Any status other than 200 is reported as a network error without reading the body.
        if (code == 200) {
          stream = connection.getInputStream();
          // decodeStream returns null for undecodable data, in which case onSuccess is called with
          // null.
          bitmap = BitmapFactory.decodeStream(stream);
          // The decode has already finished, so the posted notifier sees the completed bitmap even
          // though the stream is closed afterwards.
          imageLoader.mainHandler.post(new SuccessNotifier(this));
          stream.close();
        } else {
          imageLoader.mainHandler.post(new NetworkErrorNotifier(this));
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
        imageLoader.mainHandler.post(new MalformedUrlNotifier(this, e));
      } catch (IOException e) {
        e.printStackTrace();
        imageLoader.mainHandler.post(new IoErrorNotifier(this, e));
      } finally {
        // This runs on every path, including after exceptions.
        if (connection != null) {
          connection.disconnect();
        }
      }
    }

    class SuccessNotifier implements Runnable {

      final DownloadTask downloadTask;

      SuccessNotifier(DownloadTask downloadTask) {this.downloadTask = downloadTask;}

      @Override public void run() {
        // This reads the enclosing task's bitmap field, not the one behind downloadTask.
        downloadTask.callback.onSuccess(bitmap);
      }
    }

    class NetworkErrorNotifier implements Runnable {

      final DownloadTask downloadTask;

      NetworkErrorNotifier(DownloadTask downloadTask) {this.downloadTask = downloadTask;}

      @Override public void run() {
        downloadTask.callback.onError(new IOException("网络错误"));
      }
    }

    class MalformedUrlNotifier implements Runnable {

      final DownloadTask downloadTask;
      final MalformedURLException error;

      MalformedUrlNotifier(DownloadTask downloadTask, MalformedURLException malformedURLException) {
        error = malformedURLException;
        this.downloadTask = downloadTask;
      }

      @Override public void run() {
        downloadTask.callback.onError(error);
      }
    }

    class IoErrorNotifier implements Runnable {

      final DownloadTask downloadTask;
      final IOException error;

      IoErrorNotifier(DownloadTask downloadTask, IOException ioException) {
        error = ioException;
        this.downloadTask = downloadTask;
      }

      @Override public void run() {
        downloadTask.callback.onError(error);
      }
    }
  }
}
