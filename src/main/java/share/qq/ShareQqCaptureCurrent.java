/*
 * Binds the QQ current-page capture share URL, compiled as a regex, to the inherited current-page
 * capture handler, and answers true to isQzone.
 */
package share.qq;

import app.share.CaptureCurrentShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;
import webshare.ShareHandler;

/**
 * 分享到 QQ，当前页面截屏。
 */
public class ShareQqCaptureCurrent extends CaptureCurrentShareHandler {
  public final Pattern urlPattern;

  public ShareQqCaptureCurrent(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
    // The dots in this pattern are unescaped, so each one matches any character.
    this.urlPattern = Pattern.compile("solvilix.native.app://share/qq/capture_current");
  }

  @Override public Pattern urlPattern() {
    return urlPattern;
  }

  @Override public boolean isQzone() {
    return true;
  }
}
