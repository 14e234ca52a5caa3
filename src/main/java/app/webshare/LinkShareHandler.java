/*
 * Builds a WeChat link share from the title, desc, shareurl and thumburl query parameters of a
 * matching URL. Only the thumbnail needs asynchronous work. It is downloaded into a
 * ThumbnailCallback, which compresses it and hands the bytes to a ThumbnailBytesCallback. That
 * last step creates the share and dismisses the loading dialog opened here.
 */
package app.webshare;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import host.ShareHost;
import webshare.ShareHandler;

/**
 * 给定标题、描述、分享 URL 和缩略图 URL，分享给微信
 */
public abstract class LinkShareHandler extends ShareHandler {

    public LinkShareHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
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
        final String title = uri.getQueryParameter("title");
        final String desc = uri.getQueryParameter("desc");
        final String shareUrl = uri.getQueryParameter("shareurl");
        final String thumbUrl = uri.getQueryParameter("thumburl");

        Logger.logger.i("WebShareHandler", "Start share wechat link"); String msg = "title:" + title;
        Logger.logger.i("WebShareHandler", msg); msg = "desc:" + desc;
        Logger.logger.i("WebShareHandler", msg); msg = "shareUrl:" + shareUrl;
        Logger.logger.i("WebShareHandler", msg); msg = "thumbUrl:" + thumbUrl;
        Logger.logger.i("WebShareHandler", msg);
        // Each empty value is logged, but none of them stops the share. Empty text fields reach
        // createLinkShare as they are, and an empty thumbUrl still goes to download.
        if (TextUtils.isEmpty(title)) {
            Logger.logger.e("WebShareHandler", "title is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.logger.e("WebShareHandler", "desc is invalidate");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            Logger.logger.e("WebShareHandler", "shareUrl is invalidate");
        }
        if (TextUtils.isEmpty(thumbUrl)) {
            Logger.logger.e("WebShareHandler", "thumbUrl is invalidate");
        }
        activity.showLoading("正在获取分享图片");
        // The text fields travel inside ThumbnailCallback, so nothing else in this method needs to
        // survive the download.
        shareParams.imageLoader.download(thumbUrl, new ThumbnailCallback(this, title, desc, shareUrl));
        return true;
    }
}
