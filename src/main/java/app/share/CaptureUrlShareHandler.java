/*
 * Handles matching share requests by rendering a separate URL to an image through the inherited
 * fileChooser. The chooser's listener is a CaptureResultListener, which completes the share.
 * Because that result arrives later, the description is kept in a field. The field is saved to and
 * restored from a Bundle under a fixed key and cleared by onReset. matchesUrl reads url, desc,
 * width, height and timeoutForLoading from the query, then launches the capture.
 */
package app.share;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import logging.Logger;
import webshare.FilePickerHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * capture url to image then share it to qq
 */
public abstract class CaptureUrlShareHandler extends FilePickerHandler {

    public CaptureUrlShareHandler(BizActivity activity, ShareHost context, int resultCode, ShareCallback callback) {
        super(activity, context, resultCode, callback);
        // Wired in the constructor, so every launch reports back to this handler through
        // CaptureResultListener.
        fileChooser.listener = new CaptureResultListener(this);
    }

    public abstract Pattern urlPattern();

    public abstract boolean isQzone();

    @Override
    public boolean canHandle(String url) {
        return urlPattern().matcher(url).find();
    }

    /**
     * CaptureResultListener.onSuccess reads this field, so it must be set before
     * fileChooser.launch.
     */
    public String description;

    @Override
    public void onReset() {
        description = null;
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        // Uses the same key as onSaveState; if the key is absent the field becomes null.
        description = bundle.getString("QQCaptureUrlShareHandler_desc");
    }

    @Override
    public void onSaveState(Bundle bundle) {
        bundle.putString("QQCaptureUrlShareHandler_desc", description);
    }

    @Override
    public boolean matchesUrl(String url) {
        Matcher matcher = urlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String captureUrl = uri.getQueryParameter("url");
        final String desc = uri.getQueryParameter("desc");
        String widthRaw = uri.getQueryParameter("width");
        String heigthRaw = uri.getQueryParameter("height");
        String timeout = uri.getQueryParameter("timeoutForLoading");
        Logger.instance.i("WebShareHandler", "Start share qq capture url");
        Logger.instance.i("WebShareHandler", "captureUrl:" + captureUrl);
        Logger.instance.i("WebShareHandler", "desc:" + desc);
        Logger.instance.i("WebShareHandler", "width: " + widthRaw);
        Logger.instance.i("WebShareHandler", "height: " + heigthRaw);
        Logger.instance.i("WebShareHandler", "timeout: " + timeout);
        if (TextUtils.isEmpty(captureUrl)) {
            Logger.instance.e("WebShareHandler", "captureUrl is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.instance.e("WebShareHandler", "desc is invalidate");
        }
        // Stored before the launch, so the asynchronous result can still find the description.
        this.description = desc;
        int timeoutForLoading = 0;
        if (!TextUtils.isEmpty(timeout)) {
            // An absent timeout means 0; a non-numeric one throws NumberFormatException out of
            // matchesUrl.
            timeoutForLoading = Integer.parseInt(timeout);
        }
        // If either dimension is missing, both are sent as -1.
        if (TextUtils.isEmpty(heigthRaw) || TextUtils.isEmpty(widthRaw)) {
            fileChooser.launch(captureUrl, -1, -1, -1, timeoutForLoading);
        } else {
            int width = Integer.parseInt(widthRaw);
            int heigth = Integer.parseInt(heigthRaw);
            // Dimensions are multiplied by the web view scale and truncated; width 360 at scale
            // 2.5 becomes 900.
            float scale = webView.getScale();
            fileChooser.launch(captureUrl, -1, (int) (width * scale), (int) (heigth * scale), timeoutForLoading);
        }
        return true;
    }

}
