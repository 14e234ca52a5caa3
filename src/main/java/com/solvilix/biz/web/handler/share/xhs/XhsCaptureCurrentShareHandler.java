/*
 * Captures the web view's current view into a file for a share-scheme URL, without the coordinates
 * that the region variant needs. matchesUrl checks the pattern, logs when the content parameter is
 * empty and shows a loading indicator. It then calls captureCurrent, and the FileCallback
 * dismisses the indicator on both outcomes.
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

public class XhsCaptureCurrentShareHandler extends ShareHandler {

    public final Pattern currentPattern = Pattern.compile("solvilix.native.app://share/xiaohongshu/capture_current");

    public XhsCaptureCurrentShareHandler(BizActivity activity, ShareHost shareParams, ShareCallback callback) {
        super(activity, shareParams, callback);
    }

    @Override
    public boolean canHandle(String url) {
        // find matches the pattern anywhere in the URL, so a query string after the path does not
        // stop the match.
        return currentPattern.matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        Matcher matcher = currentPattern.matcher(url);
        // No query parameter is required past this point, so every matching URL leads to a capture
        // attempt.
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");
        Logger.INSTANCE.i("WebShareHandler", "Start share xhs capture current");
        // A missing content value is logged but does not stop the capture.
        if (TextUtils.isEmpty(content)) {
            Logger.INSTANCE.e("WebShareHandler", "content is invalidate");
        }
        activity.showLoading("正在获取分享图片");
        webView.captureCurrent(-1, new FileCallback(webView) {
            @Override
            public void onError(Throwable t) {
                XhsCaptureCurrentShareHandler.this.activity.dismissLoading();
                // Only the error path reports to the share callback, with code -1 and the
                // exception message.
                XhsCaptureCurrentShareHandler.this.callback.onResult(-1, t.getMessage());
            }

            @Override
            public void onSuccess(File file) {
                XhsCaptureCurrentShareHandler.this.activity.dismissLoading();
                XhsSharer xhsSharer = XhsCaptureCurrentShareHandler.this.shareParams.xhsSharer;
                new ArrayList<String>() {{
                    add(file.getAbsolutePath());
                }};
                Objects.requireNonNull(xhsSharer);
            }
        });
        return true;
    }
}
