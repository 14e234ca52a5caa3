/*
 * Binds ImageShareHandler to the fixed native-app address ending in wechat_moments/base64_image
 * through getUrlPattern and returns false from isShareToTimeline; the constructor only passes its
 * arguments on.
 */
package app.share.wechat;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import webshare.ShareHandler;

import app.webshare.ImageShareHandler;

import host.ShareHost;

public class WechatMomentsBase64Share extends ImageShareHandler {

  /**
   * Returned by getUrlPattern; the base class decides how it is matched.
   */
  public final Pattern base64Pattern = Pattern.compile("solvilix.native.app://share/wechat_moments/base64_image");

  public WechatMomentsBase64Share(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
  }

  @Override
  public Pattern getUrlPattern() {
    return base64Pattern;
  }

  @Override
  public boolean isShareToTimeline() {
    return false;
  }
}
