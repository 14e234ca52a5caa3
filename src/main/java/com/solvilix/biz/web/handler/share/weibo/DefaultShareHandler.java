/*
 * Handles the default Weibo share link. It reads the share text, an optional image URL and
 * signature values from the link's query and sends them to Weibo. Without an image URL, the share
 * goes out at once with text only. With one, the image is downloaded first behind a loading dialog
 * and shared on success. A download error shows a toast and reports code 2 to the share callback.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import java.util.regex.Pattern;

import imaging.ImageOperations;
import logging.Logger;
import host.ShareHost;
import webshare.ShareHandler;

public class DefaultShareHandler extends ShareHandler {

    /**
     * Matched with find(), so this text may appear anywhere in the link.
     */
    public final Pattern pattern = Pattern.compile("solvilix.native.app://share/weibo/default");

    public DefaultShareHandler(BizActivity bizActivity, ShareHost shareHost, ShareCallback callback) {
        super(bizActivity, shareHost, callback);
    }

    @Override
    public boolean canHandle(String uri) {
        return pattern.matcher(uri).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        if (!pattern.matcher(url).find()) {
            return false;
        }

        Uri uri = Uri.parse(url);

        final String topic = uri.getQueryParameter("topic");
        final String content = uri.getQueryParameter("content");
        final String shareUrl = uri.getQueryParameter("shareurl");
        final String imageUrl = uri.getQueryParameter("imgurl");

        final String sgName = uri.getQueryParameter("sg_name");
        final String sgSec = uri.getQueryParameter("sg_sec");
        final String sgExt = uri.getQueryParameter("sg_ext");

        // The signature values are not logged here, but both branches still attach them to the
        // share.
        Logger.logger.i("WebShareHandler", "Start share weibo");
        Logger.logger.i("WebShareHandler", "topic:" + topic);
        Logger.logger.i("WebShareHandler", "content:" + content);
        Logger.logger.i("WebShareHandler", "shareUrl:" + shareUrl);
        Logger.logger.i("WebShareHandler", "imageUrl:" + imageUrl);

        if (TextUtils.isEmpty(content)) {
            Logger.logger.e("WebShareHandler", "content is invalidate");
        }

        if (TextUtils.isEmpty(shareUrl)) {
            Logger.logger.e("WebShareHandler", "shareUrl is invalidate");
        }

        // An absent or empty imgurl parameter selects the text-only share. Any other value, even
        // one that is not a valid URL, goes to the downloader.
        if (TextUtils.isEmpty(imageUrl)) {
            WeiboShareData shareData = WeiboShareData.create(topic, content, shareUrl).setSg(sgName, sgSec, sgExt);
            shareParams.weibo.share(activity, shareData);
        } else {

            activity.showLoading("正在获取分享图片");

            shareParams.imageLoader.download(imageUrl, new ImageOperations.DownloadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    activity.dismissLoading();
                    WeiboShareData shareData = WeiboShareData.create(topic, content, shareUrl, bitmap).setSg(sgName, sgSec, sgExt);
                    shareParams.weibo.share(activity, shareData);
                }

                @Override
                public void onError(Throwable error) {
                    activity.dismissLoading();
                    activity.showToast(error.getMessage());
                    callback.onResult(2, error.getMessage());
                }
            });
        }
        return true;
    }

}
