/*
 * Shares a capture of the current WebView as a WeChat image when a URL matches the subclass
 * pattern. Subclasses supply the pattern and the timeline flag. matchesUrl shows a loading dialog,
 * starts an asynchronous capture and returns without waiting for it. The FileCallback dismisses
 * the dialog in both outcomes. On success it copies the captured file under the WeChat app id and
 * passes it to the share SDK.
 */
package app.webshare;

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

/**
 * 截取当前 WebView 作为图片分享
 */
public abstract class CurrentPageCaptureShareHandler extends ShareHandler {

    public CurrentPageCaptureShareHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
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
        // A URL that does not match returns false. A matching URL returns true at once, before the
        // capture has produced anything.
        if (!matcher.find()) return false;

        Logger.logger.i("WebShareHandler", "Start share wechat capture current");
        activity.showLoading("正在获取分享图片");
        webView.captureCurrent(-1, new FileCallback(webView) {

            @Override
            public void onSuccess(File file) {
                activity.dismissLoading();
                // 调用接口保存
                String cachePath = WechatImageFiles.saveForShare(activity, file.getAbsolutePath(), shareParams.wechatShare.getAppId());
                // When saveForShare returns null the flow stops with a toast, and no share is
                // sent.
                if (cachePath == null) {
                    activity.showToast("图片保存失败");
                    return;
                }
                final WechatShareData shareData = WechatShareData.createImageShare(cachePath, isShareToTimeline());
                shareParams.wechatShare.shareData(shareData);
            }

            @Override
            public void onError(Throwable e) {
                // Capture failures are logged and toasted only; callback.onResult is not called on
                // this path.
                activity.dismissLoading();
                Logger.logger.i("WebShareHandler", "Capture current page failed: " + e);
                activity.showToast("获取分享图片失败");
            }

        });
        return true;
    }
}
