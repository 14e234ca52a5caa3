/*
 * Binds the QQ URL capture share URL to the inherited URL capture handler, passing the timeout
 * through unchanged, and answers true to isQzone.
 */
package share.qq;

import app.share.CaptureUrlShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;
import webshare.ShareHandler;

/**
 * 分享到 QQ，URL 页面截屏。
 */
public class ShareQqCaptureUrl extends CaptureUrlShareHandler {
  public final Pattern urlPattern;

  public ShareQqCaptureUrl(BizActivity activity, ShareHost host, int timeout,
      ShareHandler.ShareCallback callback) {
    super(activity, host, timeout, callback);
    // The dots in this pattern are unescaped, so each one matches any character.
    this.urlPattern = Pattern.compile("solvilix.native.app://share/qq/capture_url");
  }

  @Override public Pattern urlPattern() {
    return urlPattern;
  }

  @Override public boolean isQzone() {
    return true;
  }
}
