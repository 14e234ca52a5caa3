/*
 * Handles the capture_region share link. It reads share text, signature values and a rectangle (x,
 * y, width, height) from the link's query, snapshots that region of the web view into a file and
 * shares the decoded image with the text through Weibo. The rectangle is parsed first, so a bad
 * rectangle stops the request before any share fields are logged or the UI changes. Capture errors
 * dismiss the loading dialog and reach the share callback with code -1.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import java.io.File;
import java.util.regex.Pattern;

import logging.Logger;
import host.ShareHost;
import webshare.FileCallback;
import webshare.ShareHandler;

public class CaptureRegionShareHandler extends ShareHandler {

    /**
     * Found anywhere in the link by find(), so capture_region followed by more path text also
     * matches.
     */
    public final Pattern pattern = Pattern.compile("solvilix.native.app://share/weibo/capture_region");

    public CaptureRegionShareHandler(BizActivity bizActivity, ShareHost shareHost, ShareCallback callback) {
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

        final String sgName = uri.getQueryParameter("sg_name");
        final String sgSec = uri.getQueryParameter("sg_sec");
        final String sgExt = uri.getQueryParameter("sg_ext");

        // A missing or non-numeric x, y, width or height is logged and ends the request before the
        // loading dialog appears.
        final int x;
        final int y;
        final int width;
        final int height;
        try {
            x = Integer.parseInt(uri.getQueryParameter("x"));
            y = Integer.parseInt(uri.getQueryParameter("y"));
            width = Integer.parseInt(uri.getQueryParameter("width"));
            height = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            Logger.logger.e("WebShareHandler", "capture region is invalidate");
            // Returning true still claims the link, so no other handler is offered it, and no
            // result reaches the callback.
            return true;
        }

        Logger.logger.i("WebShareHandler", "Start share weibo capture current");
        Logger.logger.i("WebShareHandler", "topic:" + topic);
        Logger.logger.i("WebShareHandler", "content:" + content);
        Logger.logger.i("WebShareHandler", "shareUrl:" + shareUrl);
        Logger.logger.i("WebShareHandler", "sgName:" + sgName);
        Logger.logger.i("WebShareHandler", "sgSec:" + sgSec);
        Logger.logger.i("WebShareHandler", "sgExt:" + sgExt);

        // A missing content or share URL is logged only; the region capture still runs.
        if (TextUtils.isEmpty(content)) {
            Logger.logger.e("WebShareHandler", "content is invalidate");
        }

        if (TextUtils.isEmpty(shareUrl)) {
            Logger.logger.e("WebShareHandler", "shareUrl is invalidate");
        }

        activity.showLoading("正在获取分享图片");

        // Both callbacks dismiss the loading dialog shown just above before they share or report,
        // so it does not stay up after the capture ends.
        webView.captureRegion(x, y, width, height, -1, new FileCallback(webView) {
            @Override
            public void onSuccess(File target) {
                activity.dismissLoading();
                WeiboShareData shareData = WeiboShareData.create(
                        topic, content, shareUrl,
                        shareParams.imageLoader.decodeSampled(target.getAbsolutePath())
                ).setSg(sgName, sgSec, sgExt);
                shareParams.weibo.share(activity, shareData);
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissLoading();
                callback.onResult(-1, e.getMessage());
            }
        });
        return true;
    }

}
