/*
 * Receives the downloaded thumbnail for a LinkShareHandler and keeps its title, desc and shareUrl
 * until the bytes are ready. The bitmap is compressed in a BitmapCompressTask on the ImageLoader's
 * executor, which reports to a ThumbnailBytesCallback wrapping this object.
 */
package app.webshare;

import android.graphics.Bitmap;

import imaging.ImageOperations;
import app.image.BitmapCompressTask;
import app.image.ImageLoader;

public class ThumbnailCallback implements ImageOperations.DownloadCallback {
    public final LinkShareHandler handler;
    public final String title;
    public final String desc;
    public final String shareUrl;

    public ThumbnailCallback(LinkShareHandler handler, String title, String desc, String shareUrl) {
        this.handler = handler;
        this.title = title;
        this.desc = desc;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        ThumbnailBytesCallback bytesCallback = new ThumbnailBytesCallback(this);
        // This needs shareParams.imageLoader to be the app ImageLoader. Any other ImageOperations
        // throws ClassCastException here.
        ImageLoader imageLoader = (ImageLoader) handler.shareParams.imageLoader;
        // 在图片加载器的线程池中把缩略图压缩为字节
        BitmapCompressTask task = new BitmapCompressTask(imageLoader, bitmap, 32768, bytesCallback);
        // If execute throws, the exception is routed to the same handler as a compression failure.
        // That way loading is still dismissed and code 2 is reported.
        try {
            imageLoader.mExecutor.execute(task);
        } catch (Exception e) {
            bytesCallback.onError(e);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed download is reported the same way as a failed compression: dismiss loading,
        // show a toast and report code 2.
        handler.activity.dismissLoading();
        handler.activity.showToast(throwable.getMessage());
        handler.callback.onResult(2, throwable.getMessage());
    }
}
