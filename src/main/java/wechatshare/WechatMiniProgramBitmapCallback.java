/*
 * Receives the downloaded thumbnail for a mini-program share and holds the share fields until the
 * compressed image is ready. On success it queues a compress task on the image loader's executor;
 * on failure it clears the loading message, shows the error and reports code 2 to the handler's
 * callback.
 */
package wechatshare;

import android.graphics.Bitmap;

import imaging.ImageOperations;
import app.image.BitmapCompressTask;
import app.image.ImageLoader;

public class WechatMiniProgramBitmapCallback implements ImageOperations.DownloadCallback {
    public final WechatFriendsMiniProgramHandler handler;
    public final String type;
    public final String originId;
    public final String path;
    public final String webUrl;
    public final String title;
    public final String desc;

    /**
     * Keeps the handler for its activity, callback and shareParams, plus the raw query values, any
     * of which may be null.
     */
    public WechatMiniProgramBitmapCallback(WechatFriendsMiniProgramHandler handler,
                                           String type,
                                           String originId,
                                           String path,
                                           String webUrl,
                                           String title,
                                           String desc) {
        this.handler = handler;
        this.type = type;
        this.originId = originId;
        this.path = path;
        this.webUrl = webUrl;
        this.title = title;
        this.desc = desc;
    }
    @Override
    public void onError(Throwable t) {
        handler.activity.dismissLoading();
        handler.activity.showToast(t.getMessage());
        handler.callback.onResult(2, t.getMessage());
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        WechatMiniProgramShareCallback shareCallback = new WechatMiniProgramShareCallback(this);
        ImageLoader imageLoader = (ImageLoader) handler.shareParams.imageLoader;
        // 98304 is passed to BitmapCompressTask unchanged; the result goes to
        // WechatMiniProgramShareCallback, which reaches the stored fields through this object.
        BitmapCompressTask task = new BitmapCompressTask(imageLoader, bitmap, 98304, shareCallback);
        // If submitting the task throws, for example when the executor rejects it,
        // shareCallback.onError runs so the loading message is still dismissed.
        try {
            imageLoader.mExecutor.execute(task);
        } catch (Exception e) {
            // 提交失败时按错误回调
            shareCallback.onError(e);
        }
    }
}
