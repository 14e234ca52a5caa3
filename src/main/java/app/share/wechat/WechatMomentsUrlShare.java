/*
 * Binds UrlCaptureShareHandler to the fixed native-app address ending in
 * wechat_moments/capture_url and returns false from isShareToTimeline; the constructor hands
 * captureModel and the other arguments to the base class unchanged.
 */
package app.share.wechat;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import webshare.ShareHandler;

import app.webshare.UrlCaptureShareHandler;

import host.ShareHost;

public class WechatMomentsUrlShare extends UrlCaptureShareHandler {

  /**
   * Returned by getUrlPattern; the base class decides how it is matched.
   */
  public final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_moments/capture_url");

  public WechatMomentsUrlShare(BizActivity activity, ShareHost host, int captureModel, ShareHandler.ShareCallback callback) {
    super(activity, host, captureModel, callback);
  }

  @Override
  public Pattern getUrlPattern() {
    return urlPattern;
  }

  @Override
  public boolean isShareToTimeline() {
    return false;
  }
}
