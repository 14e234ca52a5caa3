/*
 * Final step of a link share. It receives the compressed thumbnail bytes and builds the WeChat
 * link share from the title, desc and shareUrl held by the ThumbnailCallback that created it,
 * using its handler's timeline flag. On error it hides loading, shows the message and reports code
 * 2 through the handler's callback.
 */
package app.webshare;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import imaging.ImageOperations;

public class ThumbnailBytesCallback implements ImageOperations.CompressCallback {
    public final ThumbnailCallback callback;

    public ThumbnailBytesCallback(ThumbnailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        callback.handler.activity.dismissLoading();
        final WechatShareData shareData = WechatShareData.createLinkShare(callback.title,
                callback.desc, callback.shareUrl, bytes, callback.handler.isShareToTimeline());
        callback.handler.shareParams.wechatShare.shareData(shareData);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.handler.activity.dismissLoading();
        callback.handler.activity.showToast(throwable.getMessage());
        callback.handler.callback.onResult(2, throwable.getMessage());
    }
}
