/*
 * Binds ImageUrlShareHandler to the fixed native-app address ending in wechat_moments/image
 * through getUrlPattern and returns false from isShareToTimeline; the constructor only passes its
 * arguments on.
 */
package app.share.wechat;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import webshare.ShareHandler;

import app.webshare.ImageUrlShareHandler;

import host.ShareHost;

public class WechatMomentsImageShare extends ImageUrlShareHandler {

  /**
   * Returned by getUrlPattern; the base class decides how it is matched.
   */
  public final Pattern imagePattern = Pattern.compile("solvilix.native.app://share/wechat_moments/image");

  public WechatMomentsImageShare(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
  }

  @Override
  public Pattern getUrlPattern() {
    return imagePattern;
  }

  @Override
  public boolean isShareToTimeline() {
    return false;
  }
}
