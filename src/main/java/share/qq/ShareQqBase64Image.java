/*
 * Binds the QQ base64 image share URL, compiled as a regex, to the inherited base64 image handler,
 * and answers true to isQzone.
 */
package share.qq;

import app.share.Base64ImageShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;
import webshare.ShareHandler;

/**
 * 分享到 QQ，base64 图片。
 */
public class ShareQqBase64Image extends Base64ImageShareHandler {
  public final Pattern urlPattern;

  public ShareQqBase64Image(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
    // The dots in this pattern are unescaped, so each one matches any character.
    urlPattern = Pattern.compile("solvilix.native.app://share/qq/base64_image");
  }

  @Override public Pattern urlPattern() {
    return urlPattern;
  }

  @Override public boolean isQzone() {
    return true;
  }
}
