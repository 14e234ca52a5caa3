/*
 * Handles the mini-program share URL: it reads the share fields from the query string, logs them,
 * shows a loading message and downloads the thumbnail. WechatMiniProgramBitmapCallback then
 * compresses the image, and WechatMiniProgramShareCallback sends the payload, carrying the fields
 * along.
 */
package wechatshare;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import app.image.ImageLoader;
import logging.Logger;
import webshare.ShareHandler;

import java.util.regex.Pattern;

public class WechatFriendsMiniProgramHandler extends ShareHandler {
    public final Pattern pattern = Pattern.compile("exampleapp.native.app://share/wechat_friends/mp");
    public WechatFriendsMiniProgramHandler(BizActivity activity,
                                           ShareHost shareHost,
                                           ShareCallback callback) {
        super(activity, shareHost, callback);
    }

    @Override
    public boolean canHandle(String url) {
        return pattern.matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        if(!pattern.matcher(url).find()) return false;
        Uri uri = Uri.parse(url);
        // Each getQueryParameter returns the decoded value, or null when the key is absent; the
        // keys are lowercase, e.g. originid and thumburl.
        String originId = uri.getQueryParameter("originid");
        String type = uri.getQueryParameter("type");
        String path = uri.getQueryParameter("path");
        String title = uri.getQueryParameter("title");
        String desc = uri.getQueryParameter("desc");
        String thumbUrl = uri.getQueryParameter("thumburl");
        String webUrl = uri.getQueryParameter("weburl");
        Logger.logger.i("WebShareHandler", "Start share wxmp"); String originIdLine = "originId:" + originId;
        Logger.logger.i("WebShareHandler", originIdLine); String typeLine = "type:" + type;
        Logger.logger.i("WebShareHandler", typeLine); String pathLine = "path:" + path;
        Logger.logger.i("WebShareHandler", pathLine); String titleLine = "title:" + title;
        Logger.logger.i("WebShareHandler", titleLine); String descLine = "desc:" + desc;
        Logger.logger.i("WebShareHandler", descLine); String thumbUrlLine = "thumbUrl:" + thumbUrl;
        Logger.logger.i("WebShareHandler", thumbUrlLine); String webUrlLine = "webUrl:" + webUrl;
        Logger.logger.i("WebShareHandler", webUrlLine);
        // These checks only log; an empty or missing field does not stop the download or the share
        // below.
        if(TextUtils.isEmpty(originId)) {
            Logger.logger.e("WebShareHandler", "originId is invalidate");
        }
        // Only release, test and preview pass without a log; these are the strings
        // WechatMiniProgramShareCallback maps to 0, 1 and 2.
        if(!TextUtils.equals(type, "release") && !TextUtils.equals(type, "test") && !TextUtils.equals(type, "preview")) {
            Logger.logger.e("WebShareHandler", "type is invalidate");
        }
        if(TextUtils.isEmpty(path)) {
            Logger.logger.e("WebShareHandler", "path is invalidate");
        }
        if(TextUtils.isEmpty(title)) {
            Logger.logger.e("WebShareHandler", "title is invalidate");
        }
        if(TextUtils.isEmpty(desc)) {
            Logger.logger.e("WebShareHandler", "desc is invalidate");
        }
        if(TextUtils.isEmpty(thumbUrl)) {
            Logger.logger.e("WebShareHandler", "thumbUrl is invalidate");
        }
        if(TextUtils.isEmpty(webUrl)) {
            Logger.logger.e("WebShareHandler", "webUrl is invalidate");
        }
        // The loading message stays until a callback dismisses it on error or after a successful
        // compress.
        activity.showLoading("正在获取分享图片");
        ((ImageLoader) shareParams.imageLoader).download(thumbUrl, new WechatMiniProgramBitmapCallback(this, type, originId, path, webUrl, title, desc));
        return true;
    }
}
