/*
 * Binds LinkShareHandler to the fixed native-app address ending in wechat_moments/link through
 * getUrlPattern and returns false from isShareToTimeline; the constructor only passes its
 * arguments on.
 */
package app.share.wechat;

import com.solvilix.biz.common.BizActivity;

import app.webshare.LinkShareHandler;

import webshare.ShareHandler;

import host.ShareHost;

import java.util.regex.Pattern;

public class WechatMomentsLinkShare extends LinkShareHandler {

  /**
   * Returned by getUrlPattern; the base class decides how it is matched.
   */
  public final Pattern linkPattern = Pattern.compile("solvilix.native.app://share/wechat_moments/link");

  public WechatMomentsLinkShare(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
  }

  @Override
  public Pattern getUrlPattern() {
    return linkPattern;
  }

  @Override
  public boolean isShareToTimeline() {
    return false;
  }
}
