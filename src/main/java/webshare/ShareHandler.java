/*
 * Base for one share action. The constructor stores the activity, ShareHost and result callback,
 * and bindWebView later supplies the web bridge. Subclasses decide which URLs they match and can
 * handle, and every lifecycle hook does nothing by default.
 */
package webshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;

import webbridge.WebViewBridge;

import host.ShareHost;

/**
 * 分享处理类
 */
public abstract class ShareHandler {

    public interface ShareCallback {
        void onResult(int code, String msg);
    }

    public BizActivity activity;
    public ShareHost shareParams;
    public WebViewBridge webView;
    public ShareCallback callback;

    public ShareHandler(BizActivity activity, ShareHost shareParams, ShareCallback callback) {
        this.activity = activity;
        this.shareParams = shareParams;
        this.callback = callback;
    }

    public abstract boolean matchesUrl(String url);

    public abstract boolean canHandle(String url);

    /**
     * Returns PNG only for a string starting with the exact base64 PNG data-URI prefix; null,
     * empty or any other string, including a plain path ending in .png, gives JPEG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String imageUrl) {
        return TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("data:image/png;base64,") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
    }

    /**
     * The base implementation stores the bridge and ignores outState.
     */
    public void bindWebView(WebViewBridge webView, Bundle outState) {
        this.webView = webView;
    }

    /**
     * ShareDispatcher and WechatNotInstalledCallback call this on every handler after each
     * reported outcome.
     */
    public void onReset() {
    }

    //activity result
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onSaveState(Bundle outState) {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }
}
