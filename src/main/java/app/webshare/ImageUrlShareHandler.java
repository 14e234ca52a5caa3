/*
 * Downloads the image named by the imgurl query parameter of a matching URL and shares it as a
 * WeChat image. shareParams.imageLoader first downloads the bitmap, then saves it to a cache file.
 * That file is copied under the WeChat app id and turned into an image share for the timeline or a
 * chat, depending on the subclass. A failure in the download or the save dismisses loading, shows
 * the error message and reports result code 2.
 */
package app.webshare;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imaging.ImageOperations;
import wechat.WechatImageFiles;
import logging.Logger;
import host.ShareHost;
import webshare.ShareHandler;

/**
 * 直接分享给定 URL 的图片
 */
public abstract class ImageUrlShareHandler extends ShareHandler {

    public ImageUrlShareHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
        super(activity, shareHost, callback);
    }

    /**
     * @return 微信分享正则表达式
     */
    public abstract Pattern getUrlPattern();

    /**
     * @return 是否分享到朋友圈
     */
    public abstract boolean isShareToTimeline();

    @Override
    public boolean canHandle(String url) {
        return getUrlPattern().matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        Matcher matcher = getUrlPattern().matcher(url);
        if (!matcher.find()) return false;

        Uri uri = Uri.parse(url);
        // The parameter read here is imgurl, not img. Uri returns it decoded, or null when it is
        // absent.
        final String imgurl = uri.getQueryParameter("imgurl");
        Logger.logger.i("WebShareHandler", "Start share wechat image"); final String msg = "imgurl:" + imgurl;
        Logger.logger.i("WebShareHandler", msg);
        // A missing or empty imgurl is only logged. download is still called with that value.
        if (TextUtils.isEmpty(imgurl)) {
            Logger.logger.e("WebShareHandler", "imgurl is invalidate");
        }
        activity.showLoading("正在获取分享图片");

        shareParams.imageLoader.download(imgurl, new ImageOperations.DownloadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The bitmap is always recached as PNG, whatever format the downloaded file had.
                shareParams.imageLoader.saveToCache(bitmap, Bitmap.CompressFormat.PNG,
                        new ImageOperations.SaveCallback() {
                            @Override
                            public void onSuccess(String filePath) {
                                activity.dismissLoading();
                                // 调用接口保存
                                String cachePath = WechatImageFiles.saveForShare(activity, filePath,
                                        shareParams.wechatShare.getAppId());
                                // A null path means the copy failed. It shows a toast, and no
                                // share or callback result follows.
                                if (cachePath == null) {
                                    activity.showToast("图片保存失败");
                                    return;
                                }
                                final WechatShareData shareData = WechatShareData.createImageShare(cachePath,
                                        isShareToTimeline());
                                shareParams.wechatShare.shareData(shareData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.dismissLoading();
                                activity.showToast(e.getMessage());
                                // Code 2 marks failure on both asynchronous paths, the download
                                // and the save.
                                callback.onResult(2, e.getMessage());
                            }
                        }
                );
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissLoading();
                activity.showToast(e.getMessage());
                callback.onResult(2, e.getMessage());
            }
        });
        return true;
    }
}
