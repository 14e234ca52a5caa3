/*
 * Captures a rectangle of the web view into a file when a share-scheme URL asks for it. canHandle
 * only tests the pattern, while matchesUrl tests it again, reads the x, y, width and height query
 * values and starts the capture. It shows a loading indicator just before the capture. The
 * FileCallback then dismisses that indicator on both success and error, and on error it reports -1
 * to the share callback.
 */
package com.solvilix.biz.web.handler.share.xhs;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import host.ShareHost;
import sharer.XhsSharer;
import webshare.FileCallback;
import webshare.ShareHandler;

public class XhsCaptureCurrentRegionShareHandler extends ShareHandler {

    /**
     * The match uses find, so the pattern may appear anywhere in the URL, and trailing query
     * parameters still match.
     */
    public final Pattern regionPattern = Pattern.compile("solvilix.native.app://share/xiaohongshu/capture_region");

    public XhsCaptureCurrentRegionShareHandler(BizActivity activity, ShareHost shareParams, ShareCallback callback) {
        super(activity, shareParams, callback);
    }

    @Override
    public boolean canHandle(String url) {
        return this.regionPattern.matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        Matcher matcher = this.regionPattern.matcher(url);
        // Returning false tells the caller this handler did not take the URL; nothing else has run
        // yet.
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");
        // All four must be present integers; a missing one is logged and ends the request before
        // loading is shown.
        int x, y, width, height;
        try {
            x = Integer.parseInt(uri.getQueryParameter("x"));
            y = Integer.parseInt(uri.getQueryParameter("y"));
            width = Integer.parseInt(uri.getQueryParameter("width"));
            height = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            Logger.INSTANCE.e("WebShareHandler", "capture region is invalidate");
            // The URL still counts as handled here, but the share callback receives no result and
            // no loading indicator is shown.
            return true;
        }
        Logger.INSTANCE.i("WebShareHandler", "Start share xhs capture current");
        // Empty content is only logged, and the capture still goes ahead.
        if (TextUtils.isEmpty(content)) {
            Logger.INSTANCE.e("WebShareHandler", "content is invalidate");
        }
        this.activity.showLoading("正在获取分享图片");
        // The rectangle values go to the web view as parsed, with no range check. For example,
        // x=0, y=100, width=300 and height=200 request that rectangle as is.
        this.webView.captureRegion(x, y, width, height, -1, new FileCallback(this.webView) {
            @Override
            public void onError(Throwable t) {
                XhsCaptureCurrentRegionShareHandler.this.activity.dismissLoading();
                // The message comes from the Throwable and may be null if it was created without
                // one.
                XhsCaptureCurrentRegionShareHandler.this.callback.onResult(-1, t.getMessage());
            }

            @Override
            public void onSuccess(File file) {
                XhsCaptureCurrentRegionShareHandler.this.activity.dismissLoading();
                XhsSharer xhsSharer = XhsCaptureCurrentRegionShareHandler.this.shareParams.xhsSharer;
                new ArrayList<String>() {{
                    add(file.getAbsolutePath());
                }};
                Objects.requireNonNull(xhsSharer);
            }
        });
        return true;
    }
}
