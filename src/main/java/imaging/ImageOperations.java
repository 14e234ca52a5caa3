package imaging;

import android.graphics.Bitmap;

/**
 * Image work for sharing: decoding base64 data URIs, downloading, saving to the cache and
 * compressing thumbnails. Results come back through the callbacks below.
 */
public interface ImageOperations {

    interface Base64Callback {
        void onSuccess(Bitmap bitmap);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onSuccess(Bitmap bitmap);

        void onError(Throwable throwable);
    }

    interface SaveCallback {
        void onSuccess(String path);

        void onError(Throwable throwable);
    }

    interface CompressCallback {
        void onSuccess(byte[] data);

        void onError(Throwable throwable);
    }

    void decodeBase64(String base64, Base64Callback callback);

    void download(String url, DownloadCallback callback);

    void saveToCache(Bitmap bitmap, Bitmap.CompressFormat format, SaveCallback callback);
}
