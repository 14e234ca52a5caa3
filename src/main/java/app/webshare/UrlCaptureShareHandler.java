/*
 * Captures a separate web page, given by the url query parameter, and shares the capture as a
 * WeChat image. The constructor sets the inherited fileChooser's listener to a CaptureCallback, so
 * every fileChooser.launch made here reports there. That callback shows loading, saves the image
 * and sends the share. matchesUrl only parses the page address, the optional size and the timeout,
 * scales the size by the WebView's zoom, and launches.
 */
package app.webshare;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import host.ShareHost;
import webshare.FilePickerHandler;

/**
 * 给定一个网页，截图后作为分享图片分享
 */
public abstract class UrlCaptureShareHandler extends FilePickerHandler {

    public UrlCaptureShareHandler(BizActivity activity, ShareHost shareHost, int defaultTimeoutForLoading, ShareCallback callback) {
        super(activity, shareHost, defaultTimeoutForLoading, callback);
        // Set once per handler, so every launch reports to this listener. The listener reads
        // activity, shareParams and callback from this instance.
        this.fileChooser.listener = new CaptureCallback(this);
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
        String weburl = uri.getQueryParameter("url");
        String width = uri.getQueryParameter("width");
        String height = uri.getQueryParameter("height");
        String timeout = uri.getQueryParameter("timeoutForLoading");

        Logger.logger.i("WebShareHandler", "Start share wechat capture url"); String msg = "url:" + weburl;
        Logger.logger.i("WebShareHandler", msg); msg = "width: " + width;
        Logger.logger.i("WebShareHandler", msg); msg = "height: " + height;
        Logger.logger.i("WebShareHandler", msg); msg = "timeout: " + timeout;
        Logger.logger.i("WebShareHandler", msg);
        // An empty url ends the request as handled. No loading dialog is shown and no callback
        // result is sent.
        if (TextUtils.isEmpty(weburl)) {
            Logger.logger.e("WebShareHandler", "url is invalidate");
            return true;
        }

        // The timeout stays 0 when timeoutForLoading is absent. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of matchesUrl, and the same applies to
        // width and height.
        int timeoutForLoading = 0;
        if (!TextUtils.isEmpty(timeout)) timeoutForLoading = Integer.parseInt(timeout);
        // The size is used only when both values are given. Otherwise -1 is passed for width and
        // height.
        if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            // The size is scaled by the current zoom and then truncated. For example, width 360 at
            // scale 2.5 gives 900, and 101 at scale 1.5 gives 151.
            float zoom = webView.getScale();
            w = (int) (zoom * w);
            h = (int) (zoom * h);
            fileChooser.launch(weburl, -1, w, h, timeoutForLoading);
        } else {
            fileChooser.launch(weburl, -1, -1, -1, timeoutForLoading);
        }
        return true;
    }
}
