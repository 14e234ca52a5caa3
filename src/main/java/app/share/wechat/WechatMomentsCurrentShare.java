/*
 * Binds CurrentPageCaptureShareHandler to the fixed native-app address ending in
 * wechat_moments/capture_current through getUrlPattern and returns false from isShareToTimeline;
 * the constructor only hands its arguments to the base class.
 */
package app.share.wechat;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import webshare.ShareHandler;

import app.webshare.CurrentPageCaptureShareHandler;

import host.ShareHost;

public class WechatMomentsCurrentShare extends CurrentPageCaptureShareHandler {

  /**
   * Returned by getUrlPattern; the base class decides how it is matched.
   */
  public final Pattern currentPattern = Pattern.compile("solvilix.native.app://share/wechat_moments/capture_current");

  public WechatMomentsCurrentShare(BizActivity activity, ShareHost host, ShareHandler.ShareCallback callback) {
    super(activity, host, callback);
  }

  @Override
  public Pattern getUrlPattern() {
    return currentPattern;
  }

  @Override
  public boolean isShareToTimeline() {
    return false;
  }
}
