/*
 * Shares a rectangle of the current WebView as a WeChat image. The rectangle comes from the x, y,
 * width and height query parameters of a matching URL. Subclasses supply the URL pattern and the
 * timeline flag. matchesUrl parses the rectangle, shows loading and starts an asynchronous region
 * capture. The FileCallback then copies the captured file under the WeChat app id and sends an
 * image share.
 */
package app.webshare;

import android.net.Uri;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wechat.WechatImageFiles;
import logging.Logger;
import host.ShareHost;
import webshare.FileCallback;
import webshare.ShareHandler;

public abstract class RegionCaptureShareHandler extends ShareHandler {

    public RegionCaptureShareHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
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
        // All four parameters must be present integers. Otherwise the request is logged and ends
        // here, before the loading dialog is shown.
        int xPos, yPos, width, height;
        try {
            xPos = Integer.parseInt(uri.getQueryParameter("x"));
            yPos = Integer.parseInt(uri.getQueryParameter("y"));
            width = Integer.parseInt(uri.getQueryParameter("width"));
            height = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            Logger.logger.e("WebShareHandler", "capture region is invalidate");
            // The URL still counts as handled even though nothing is captured, and no callback
            // result is reported.
            return true;
        }
        Logger.logger.i("WebShareHandler", "Start share wechat capture current");
        activity.showLoading("正在获取分享图片");
        // The coordinates are passed exactly as parsed. They are not scaled by webView.getScale(),
        // as UrlCaptureShareHandler does with its size.
        webView.captureRegion(xPos, yPos, width, height, -1, new FileCallback(webView) {

            @Override
            public void onSuccess(File file) {
                activity.dismissLoading();
                // 调用接口保存
                String cachePath = WechatImageFiles.saveForShare(activity, file.getAbsolutePath(), shareParams.wechatShare.getAppId());
                // A null path from the copy ends the flow with a toast and no share.
                if (cachePath == null) {
                    activity.showToast("图片保存失败");
                    return;
                }
                final WechatShareData shareData = WechatShareData.createImageShare(cachePath, isShareToTimeline());
                shareParams.wechatShare.shareData(shareData);
            }

            @Override
            public void onError(Throwable e) {
                // Capture errors are logged and toasted without calling callback.onResult.
                activity.dismissLoading();
                Logger.logger.i("WebShareHandler", "Capture region failed: " + e);
                activity.showToast("获取分享图片失败");
            }

        });
        return true;
    }
}
