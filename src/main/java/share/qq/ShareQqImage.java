/*
 * Binds the QQ image share URL, compiled as a regex, to the inherited image share handler, and
 * answers true to isQzone.
 */
package share.qq;

import app.share.ImageShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;
import webshare.ShareHandler;

/**
 * 分享到 QQ，图片。
 */
public class ShareQqImage extends ImageShareHandler {
  public final Pattern urlPattern;

  public ShareQqImage(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
    // The dots in this pattern are unescaped, so each one matches any character.
    this.urlPattern = Pattern.compile("solvilix.native.app://share/qq/image");
  }

  @Override public Pattern urlPattern() {
    return urlPattern;
  }

  @Override public boolean isQzone() {
    return true;
  }
}
