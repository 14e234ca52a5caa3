/*
 * Share handler that inherits region capture from RegionCaptureShareHandler and only supplies its
 * own URL pattern and a timeline flag.
 */
package wechatshare;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import app.webshare.RegionCaptureShareHandler;
import webshare.ShareHandler.ShareCallback;

import java.util.regex.Pattern;

public class WechatFriendsRegionHandler extends RegionCaptureShareHandler {
    /**
     * Compiled once per handler; getUrlPattern returns this capture_region pattern.
     */
    public final Pattern pattern = Pattern.compile("exampleapp.native.app://share/wechat_friends/capture_region");

    public WechatFriendsRegionHandler(BizActivity activity,
                                        ShareHost shareHost,
                                        ShareCallback callback) {
        super(activity, shareHost, callback);
    }

    @Override
    public Pattern getUrlPattern() {
        return pattern;
    }

    @Override
    public boolean isShareToTimeline() {
        return true;
    }
}
