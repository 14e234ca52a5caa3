/*
 * Shares an image carried as Base64 in the img query parameter of a matching URL. The work runs in
 * two asynchronous stages on shareParams.imageLoader: first decodeBase64 turns the value into a
 * bitmap, then saveToCache writes that bitmap to a file in the format chosen by
 * getCompressFormat(imageUrl). The cached file is copied through WechatImageFiles and sent as an
 * image share. Both stages handle failure the same way: hide the loading dialog, toast the message
 * and report result code 2.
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
 * 分享 img 参数给出的图片
 */
public abstract class ImageShareHandler extends ShareHandler {

    public ImageShareHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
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

        // getQueryParameter returns the decoded value, or null when img is absent. For example,
        // "...?img=abc" gives "abc".
        Uri uri = Uri.parse(url);
        final String imageUrl = uri.getQueryParameter("img");
        Logger.logger.i("WebShareHandler", "Start share wechat image"); final String msg = "img:" + imageUrl;
        Logger.logger.i("WebShareHandler", msg);
        // An empty or missing img is only logged. The flow still shows loading and passes the null
        // or empty value to decodeBase64.
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.logger.e("WebShareHandler", "img is invalidate");
        }
        // Every exit below must dismiss this dialog. The save onSuccess does so, and so do both
        // onError handlers.
        activity.showLoading("正在获取分享图片");

        shareParams.imageLoader.decodeBase64(imageUrl, new ImageOperations.Base64Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                shareParams.imageLoader.saveToCache(
                        bitmap,
                        getCompressFormat(imageUrl),
                        new ImageOperations.SaveCallback() {
                            @Override
                            public void onSuccess(String filePath) {
                                activity.dismissLoading();
                                // 调用接口保存
                                String cachePath = WechatImageFiles.saveForShare(activity, filePath, shareParams.wechatShare.getAppId());
                                // A null path only shows a toast. No share is sent and no callback
                                // result is reported.
                                if (cachePath == null) {
                                    activity.showToast("图片保存失败");
                                    return;
                                }
                                final WechatShareData shareData = WechatShareData.createImageShare(cachePath, isShareToTimeline());
                                shareParams.wechatShare.shareData(shareData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.dismissLoading();
                                activity.showToast(e.getMessage());
                                // Code 2 is the result reported by both asynchronous failure paths
                                // in this handler.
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
