/*
 * Handles share requests whose URL matches the subclass pattern, using a base64 image from the
 * "img" query parameter and a description from "desc". matchesUrl shows a loading indicator and
 * hands the image to the image loader's decodeBase64. The inner callback then saves the decoded
 * bitmap to the cache and passes the cached path to QZoneShareData.createImageShare, with
 * isQzone() choosing the target. Both failure paths, decoding and saving, dismiss the indicator,
 * show a toast and report result code 2 to the share callback. Subclasses supply urlPattern and
 * isQzone.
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
 * 分享本地图片到 QQ 或 Qzone
 */
public abstract class Base64ImageShareHandler extends ShareHandler {

    public Base64ImageShareHandler(BizActivity activity, ShareHost context, ShareCallback callback) {
        super(activity, context, callback);
    }

    public abstract Pattern urlPattern();

    public abstract boolean isQzone();

    @Override
    public boolean canHandle(String url) {
        // find() accepts a match anywhere in the URL, not only a match of the whole string.
        return urlPattern().matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        Matcher matcher = urlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        final String image = uri.getQueryParameter("img");
        final String desc = uri.getQueryParameter("desc");
        Logger.instance.i("WebShareHandler", "Start share qq base64 image");
        Logger.instance.i("WebShareHandler", "imgurl:" + image);
        Logger.instance.i("WebShareHandler", "desc:" + desc);
        // Missing parameters are only logged; the request carries on with the null or empty value.
        if (TextUtils.isEmpty(image)) {
            Logger.instance.e("WebShareHandler", "img is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.instance.e("WebShareHandler", "desc is invalidate");
        }
        activity.showLoading("正在获取分享图片");
        ((ImageLoader) shareParams.imageLoader).decodeBase64(image, new Base64ImageCallback(image, desc));
        // Returns true as soon as decoding has started; the outcome arrives later through
        // Base64ImageCallback.
        return true;
    }

    private class Base64ImageCallback implements ImageOperations.Base64Callback {

        private final String imageUrl;
        private final String description;

        Base64ImageCallback(String imageUrl, String description) {
            this.imageUrl = imageUrl;
            this.description = description;
        }

        @Override
        public void onSuccess(final Bitmap data) {
            // The compress format is derived from the image string by the inherited
            // getCompressFormat.
            Bitmap.CompressFormat format = ShareHandler.getCompressFormat(imageUrl);
            ((ImageLoader) shareParams.imageLoader).saveToCache(data, format, new ImageOperations.SaveCallback() {
                @Override
                public void onSuccess(String urlPath) {
                    activity.dismissLoading();
                    QZoneShareData.createImageShare(description, urlPath, isQzone());
                    // Runs after the share has been created; a null context throws
                    // NullPointerException at this point.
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
            // Code 2 is the same one the cache-save failure reports.
            callback.onResult(2, e.getMessage());
        }
    };

}
