/*
 * Binds the QQ region capture share URL, compiled as a regex, to the inherited region capture
 * handler, and answers true to isQzone.
 */
package share.qq;

import app.share.CaptureRegionShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;
import webshare.ShareHandler;

/**
 * 分享到 QQ，区域截屏。
 */
public class ShareQqCaptureRegion extends CaptureRegionShareHandler {
  public final Pattern urlPattern;

  public ShareQqCaptureRegion(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
    // The dots in this pattern are unescaped, so each one matches any character.
    this.urlPattern = Pattern.compile("solvilix.native.app://share/qq/capture_region");
  }

  @Override public Pattern urlPattern() {
    return urlPattern;
  }

  @Override public boolean isQzone() {
    return true;
  }
}
