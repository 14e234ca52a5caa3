/*
 * Handles matching share requests by downloading the image named in the "imgurl" query parameter
 * through the image loader. The download result is saved to the cache as PNG, and the cached path
 * is shared with the "desc" description via QZoneShareData.createImageShare, with isQzone()
 * choosing the target. A loading indicator is shown before the download, and every callback path
 * dismisses it. A download or save failure also shows a toast and reports result code 2 to the
 * share callback.
 */
package app.share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import app.image.ImageLoader;
import host.ShareHost;
import imaging.ImageOperations;
import logging.Logger;
import webshare.ShareHandler;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享图片到 QQ 或 Qzone
 */
public abstract class ImageShareHandler extends ShareHandler {

    public ImageShareHandler(BizActivity activity, ShareHost context, ShareCallback callback) {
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
        String imageUrl = uri.getQueryParameter("imgurl");
        final String desc = uri.getQueryParameter("desc");
        Logger.instance.i("WebShareHandler", "Start share qq image");
        Logger.instance.i("WebShareHandler", "imgurl:" + imageUrl);
        Logger.instance.i("WebShareHandler", "desc:" + desc);
        // Empty values are only logged; the download is still attempted with them.
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.instance.e("WebShareHandler", "imgurl is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.instance.e("WebShareHandler", "desc is invalidate");
        }
        activity.showLoading("正在获取分享图片");
        ((ImageLoader) shareParams.imageLoader).download(imageUrl, new ImageShareCallback(desc));
        // Returns true once the download has started; the result comes back through
        // ImageShareCallback.
        return true;
    }

    private class ImageShareCallback implements ImageOperations.DownloadCallback {

        private final String description;

        ImageShareCallback(String description) {
            this.description = description;
        }

        @Override
        public void onSuccess(Bitmap data) {
            ((ImageLoader) shareParams.imageLoader).saveToCache(data, Bitmap.CompressFormat.PNG, new ImageOperations.SaveCallback() {
                @Override
                public void onSuccess(String url) {
                    activity.dismissLoading();
                    QZoneShareData.createImageShare(description, url, isQzone());
                    // Checked after the share is created; a null context throws
                    // NullPointerException.
                    Objects.requireNonNull(shareParams.context);
                }

                @Override
                public void onError(Throwable e) {
                    activity.dismissLoading();
                    activity.showToast(e.getMessage());
                    callback.onResult(2, e.getMessage());
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            activity.dismissLoading();
            activity.showToast(e.getMessage());
            // Code 2 is the same one a cache-save failure reports.
            callback.onResult(2, e.getMessage());
        }
    }

}
