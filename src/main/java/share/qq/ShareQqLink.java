/*
 * Binds the QQ link share URL, compiled as a regex, to the inherited link share handler, and
 * answers true to isQzone.
 */
package share.qq;

import app.share.LinkShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;
import webshare.ShareHandler;

/**
 * 分享到 QQ，链接形式。
 */
public class ShareQqLink extends LinkShareHandler {
  public final Pattern urlPattern;

  public ShareQqLink(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
    // The dots in this pattern are unescaped, so each one matches any character.
    this.urlPattern = Pattern.compile("solvilix.native.app://share/qq/link");
  }

  @Override public Pattern urlPattern() {
    return urlPattern;
  }

  @Override public boolean isQzone() {
    return true;
  }
}
