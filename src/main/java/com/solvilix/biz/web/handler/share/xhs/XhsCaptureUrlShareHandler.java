/*
 * Shares a snapshot of a separate page, named by the url query parameter, through the file chooser
 * inherited from FilePickerHandler. The constructor installs a snapshot listener. matchesUrl
 * stores title and content in fields, works out the size and loading timeout, and calls
 * fileChooser.launch. The listener shows loading in onStart, dismisses it in onSuccess and
 * onCancel, and on cancel reports -1 with "capture failed".
 */
package com.solvilix.biz.web.handler.share.xhs;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import host.ShareHost;
import sharer.XhsSharer;
import web.snapshot.SnapshotLauncher;
import webshare.FilePickerHandler;

public class XhsCaptureUrlShareHandler extends FilePickerHandler {

    public String title;
    public String content;
    public final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/xiaohongshu/capture_url");

    public XhsCaptureUrlShareHandler(BizActivity activity, ShareHost shareParams, int requestCode, ShareCallback callback) {
        super(activity, shareParams, requestCode, callback);
        // The listener is set once in the constructor, so every launch from this handler reports
        // back through these three methods.
        this.fileChooser.listener = new SnapshotLauncher.SnapshotListener2() {
            @Override
            public void onSuccess(final File snapshot) {
                XhsCaptureUrlShareHandler.this.activity.dismissLoading();
                XhsSharer xhsSharer = XhsCaptureUrlShareHandler.this.shareParams.xhsSharer;
                new ArrayList<String>() {{
                    add(snapshot.getAbsolutePath());
                }};
                Objects.requireNonNull(xhsSharer);
            }

            @Override
            public void onStart() {
                XhsCaptureUrlShareHandler.this.activity.showLoading("正在获取分享图片");
            }

            @Override
            public void onCancel() {
                XhsCaptureUrlShareHandler.this.activity.dismissLoading();
                // A cancelled snapshot is reported to the share callback as a failure.
                XhsCaptureUrlShareHandler.this.callback.onResult(-1, "capture failed");
            }
        };
    }

    @Override
    public boolean canHandle(String url) {
        return urlPattern.matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        if (!urlPattern.matcher(url).find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");
        String snapshotUrl = uri.getQueryParameter("url");
        String widthStr = uri.getQueryParameter("width");
        String heightStr = uri.getQueryParameter("height");
        String timeoutStr = uri.getQueryParameter("timeoutForLoading");
        // These fields keep the values of the latest matching URL, and each call overwrites them.
        this.title = title;
        this.content = content;
        // An empty or missing timeout becomes 0. A non-numeric value makes parseInt throw a
        // NumberFormatException, which this method does not catch.
        int timeoutForLoading = TextUtils.isEmpty(timeoutStr) ? 0 : Integer.parseInt(timeoutStr);
        // If either dimension is missing, both are sent as -1 and the other is ignored.
        if (TextUtils.isEmpty(heightStr) || TextUtils.isEmpty(widthStr)) {
            // 未指定尺寸
            this.fileChooser.launch(snapshotUrl, -1, -1, -1, timeoutForLoading);
        } else {
            // 按 WebView 缩放比例换算尺寸
            int width = Integer.parseInt(widthStr);
            int height = Integer.parseInt(heightStr);
            // The requested size is scaled by the web view's scale and then truncated. For
            // example, width 361 at scale 1.5 gives 541.5, which becomes 541.
            int w2 = (int) (width * this.webView.getScale());
            int h2 = (int) (height * this.webView.getScale());
            this.fileChooser.launch(snapshotUrl, -1, w2, h2, timeoutForLoading);
        }
        return true;
    }
}
