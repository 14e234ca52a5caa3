/*
 * Handles matching share requests by capturing a rectangle of the web view to a file and sharing
 * it as an image with the "desc" description. The rectangle comes from the integer query
 * parameters x, y, width and height. Once they parse, a loading indicator is shown and
 * captureRegion runs. Its success callback passes the file path to
 * QZoneShareData.createImageShare, targeting Qzone or not according to isQzone(). Both callbacks
 * dismiss the indicator.
 */
package app.share;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import host.ShareHost;
import logging.Logger;
import webshare.FileCallback;
import webshare.ShareHandler;

import java.io.File;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * capture webview current to share.
 */
public abstract class CaptureRegionShareHandler extends ShareHandler {

    public CaptureRegionShareHandler(BizActivity activity, ShareHost context, ShareCallback callback) {
        super(activity, context, callback);
    }

    public abstract Pattern urlPattern();

    public abstract boolean isQzone();

    @Override
    public boolean canHandle(String url) {
        return urlPattern().matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        Matcher matcher = urlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        final String desc = uri.getQueryParameter("desc");
        // A missing or non-numeric x, y, width or height is logged and ends the request before any
        // loading indicator is shown.
        final int x;
        final int y;
        final int width;
        final int heigth;
        try {
            x = Integer.parseInt(uri.getQueryParameter("x"));
            y = Integer.parseInt(uri.getQueryParameter("y"));
            width = Integer.parseInt(uri.getQueryParameter("width"));
            heigth = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            Logger.instance.e("WebShareHandler", "capture region is invalidate");
            // Returns true here just as it does after a started capture, so the caller gets the
            // same value for bad input.
            return true;
        }
        Logger.instance.i("WebShareHandler", "Start share qq capture current");
        Logger.instance.i("WebShareHandler", "desc:" + desc);
        // Unlike the region values, an empty description is only logged and does not stop the
        // capture.
        if (TextUtils.isEmpty(desc)) {
            Logger.instance.e("WebShareHandler", "desc is invalidate");
        }
        activity.showLoading("正在获取分享图片");
        // The parsed values are passed as they are, with no range check and no scaling by the web
        // view's scale.
        webView.captureRegion(x, y, width, heigth, -1, new FileCallback(webView) {
            @Override
            public void onError(Throwable e) {
                activity.dismissLoading();
            }

            @Override
            public void onSuccess(File file) {
                activity.dismissLoading();
                QZoneShareData.createImageShare(desc,
                        file.getAbsolutePath(), isQzone());
                // Runs after the share is created; a null context throws NullPointerException
                // here.
                Objects.requireNonNull(shareParams.context);
            }
        });
        return true;
    }

}
