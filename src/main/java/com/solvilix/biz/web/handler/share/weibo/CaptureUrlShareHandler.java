/*
 * Handles the capture_url share link, where a page is loaded from a given URL and snapshotted
 * through the file chooser rather than from the current web view. matchesUrl stores the share text
 * and signature values in public fields, then launches the snapshot. The CaptureListener set up in
 * the constructor reads those fields when the snapshot succeeds. Because the result can arrive
 * after the activity is rebuilt, onSaveState and onRestoreState carry the fields through a Bundle,
 * and onReset clears them.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import logging.Logger;
import host.ShareHost;
import webshare.FilePickerHandler;
import webshare.ShareHandler;
import webbridge.WebViewBridge;

public class CaptureUrlShareHandler extends FilePickerHandler {

    public final Pattern pattern = Pattern.compile("solvilix.native.app://share/weibo/capture_url");

    /**
     * Set by matchesUrl or restored from saved state, and read by CaptureListener. They hold only
     * the most recent request's values, since each new link overwrites them.
     */
    public String topic;
    public String content;
    public String shareUrl;
    public String sgName;
    public String sgSec;
    public String sgExt;

    public CaptureUrlShareHandler(BizActivity bizActivity, ShareHost shareHost,
                                  int requestCode, ShareHandler.ShareCallback callback) {
        super(bizActivity, shareHost, requestCode, callback);
        // Wiring the listener here means each snapshot this handler launches reports to
        // CaptureListener, which reads this handler's fields.
        fileChooser.listener = new CaptureListener(this);
    }

    @Override
    public boolean canHandle(String uri) {
        return pattern.matcher(uri).find();
    }

    @Override
    public void onReset() {
        topic = null;
        content = null;
        shareUrl = null;
        sgName = null;
        sgSec = null;
        sgExt = null;
    }

    @Override
    public void bindWebView(WebViewBridge webView, Bundle stateBundle) {
        // Only topic, content and share URL are taken from the bundle, and only when non-empty, so
        // an empty saved value leaves the current field unchanged. The signature fields come back
        // only through onRestoreState.
        this.webView = webView;
        if (stateBundle == null) {
            return;
        }
        String topic = stateBundle.getString("WeiboCaptureUrlShareHandler_tpoic");
        if (!TextUtils.isEmpty(topic)) {
            this.topic = topic;
        }
        String content = stateBundle.getString("WeiboCaptureUrlShareHandler_content");
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        String shareUrl = stateBundle.getString("WeiboCaptureUrlShareHandler_share_url");
        if (!TextUtils.isEmpty(shareUrl)) {
            this.shareUrl = shareUrl;
        }
    }

    @Override
    public void onSaveState(Bundle bundle) {
        // These keys must match those read in onRestoreState and bindWebView exactly, or the saved
        // values are not found again.
        bundle.putString("WeiboCaptureUrlShareHandler_tpoic", topic);
        bundle.putString("WeiboCaptureUrlShareHandler_content", content);
        bundle.putString("WeiboCaptureUrlShareHandler_share_url", shareUrl);
        bundle.putString("WeiboCaptureUrlShareHandler_share_sg_name", sgName);
        bundle.putString("WeiboCaptureUrlShareHandler_share_sg_sec", sgSec);
        bundle.putString("WeiboCaptureUrlShareHandler_share_sg_ext", sgExt);
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        topic = bundle.getString("WeiboCaptureUrlShareHandler_tpoic");
        content = bundle.getString("WeiboCaptureUrlShareHandler_content");
        shareUrl = bundle.getString("WeiboCaptureUrlShareHandler_share_url");
        sgName = bundle.getString("WeiboCaptureUrlShareHandler_share_sg_name");
        sgSec = bundle.getString("WeiboCaptureUrlShareHandler_share_sg_sec");
        sgExt = bundle.getString("WeiboCaptureUrlShareHandler_share_sg_ext");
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
        final String captureUrl = uri.getQueryParameter("url");
        final String webWidth = uri.getQueryParameter("width");
        final String webHeight = uri.getQueryParameter("height");
        final String timeoutForLoading = uri.getQueryParameter("timeoutForLoading");

        final String sgName = uri.getQueryParameter("sg_name");
        final String sgSec = uri.getQueryParameter("sg_sec");
        final String sgExt = uri.getQueryParameter("sg_ext");

        Logger.logger.i("WebShareHandler", "Start share weibo capture url");
        Logger.logger.i("WebShareHandler", "topic:" + topic);
        Logger.logger.i("WebShareHandler", "content:" + content);
        Logger.logger.i("WebShareHandler", "shareUrl:" + shareUrl);
        Logger.logger.i("WebShareHandler", "captureUrl:" + captureUrl);
        Logger.logger.i("WebShareHandler", "width: " + webWidth);
        Logger.logger.i("WebShareHandler", "height: " + webHeight);
        Logger.logger.i("WebShareHandler", "timeout: " + timeoutForLoading);
        Logger.logger.i("WebShareHandler", "sgName:" + sgName);
        Logger.logger.i("WebShareHandler", "sgSec:" + sgSec);
        Logger.logger.i("WebShareHandler", "sgExt:" + sgExt);

        if (TextUtils.isEmpty(content)) {
            Logger.logger.e("WebShareHandler", "content is invalidate");
        }

        if (TextUtils.isEmpty(shareUrl)) {
            Logger.logger.e("WebShareHandler", "shareUrl is invalidate");
        }

        if (TextUtils.isEmpty(captureUrl)) {
            Logger.logger.e("WebShareHandler", "captureUrl is invalidate");
        }

        // Stored before launch so CaptureListener can build the share when the snapshot finishes.
        // Empty or null values are kept as they are.
        this.topic = topic;
        this.content = content;
        this.shareUrl = shareUrl;
        this.sgName = sgName;
        this.sgSec = sgSec;
        this.sgExt = sgExt;

        // Stays zero when the timeoutForLoading parameter is absent or empty.
        int timeoutMillis = 0;
        if (!TextUtils.isEmpty(timeoutForLoading)) {
            timeoutMillis = Integer.parseInt(timeoutForLoading);
        }

        // If either size is missing, -1 is passed for both width and height.
        if (TextUtils.isEmpty(webHeight) || TextUtils.isEmpty(webWidth)) {
            fileChooser.launch(captureUrl, -1, -1, -1, timeoutMillis);
        } else {
            // Page sizes are multiplied by the web view's scale and truncated. For example, width
            // 361 at scale 1.5 gives 541.5, which is cast to 541.
            int width = (int) (Integer.parseInt(webWidth) * webView.getScale());
            int height = (int) (Integer.parseInt(webHeight) * webView.getScale());
            fileChooser.launch(captureUrl, -1, width, height, timeoutMillis);
        }

        // Returns true even when captureUrl was empty, since the launch still happens.
        return true;
    }

}
