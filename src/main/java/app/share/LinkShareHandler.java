/*
 * Handles matching share requests by sharing a link built from the title, desc, shareurl and
 * thumburl query parameters. Each value is logged, and an empty one adds an error log. The share
 * is created at once through QZoneShareData.createLinkShare, with isQzone() choosing the target.
 * There is no asynchronous step, so no loading indicator is shown, and subclasses supply the
 * pattern and the target flag.
 */
package app.share;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import host.ShareHost;
import logging.Logger;
import webshare.ShareHandler;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享链接到 QQ 或 Qzone
 */
public abstract class LinkShareHandler extends ShareHandler {

    public LinkShareHandler(BizActivity activity, ShareHost context, ShareCallback callback) {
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
        final String title = uri.getQueryParameter("title");
        final String desc = uri.getQueryParameter("desc");
        final String shareUrl = uri.getQueryParameter("shareurl");
        final String thumbUrl = uri.getQueryParameter("thumburl");
        Logger.instance.i("WebShareHandler", "Start share qq link");
        Logger.instance.i("WebShareHandler", "title:" + title);
        Logger.instance.i("WebShareHandler", "desc:" + desc);
        Logger.instance.i("WebShareHandler", "shareUrl:" + shareUrl);
        Logger.instance.i("WebShareHandler", "thumbUrl:" + thumbUrl);
        // Missing values are only logged; createLinkShare still receives them as null or empty.
        if (TextUtils.isEmpty(title)) {
            Logger.instance.e("WebShareHandler", "title is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.instance.e("WebShareHandler", "desc is invalidate");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            Logger.instance.e("WebShareHandler", "shareUrl is invalidate");
        }
        if (TextUtils.isEmpty(thumbUrl)) {
            Logger.instance.e("WebShareHandler", "thumbUrl is invalidate");
        }
        QZoneShareData.createLinkShare(title, desc,
                shareUrl, thumbUrl, isQzone());
        // Runs after the share is created; a null context throws NullPointerException.
        Objects.requireNonNull(shareParams.context);
        // True means the URL matched and was consumed.
        return true;
    }

}
