/*
 * Share handler that inherits URL capture from UrlCaptureShareHandler and only supplies its URL
 * pattern and a timeline flag.
 */
package wechatshare;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import app.webshare.UrlCaptureShareHandler;
import webshare.ShareHandler.ShareCallback;

import java.util.regex.Pattern;

public class WechatFriendsCaptureUrlHandler extends UrlCaptureShareHandler {

    public final Pattern pattern = Pattern.compile("exampleapp.native.app://share/wechat_friends/capture_url");

    /**
     * shareType is passed to the base class unchanged; this class does not read it.
     */
    public WechatFriendsCaptureUrlHandler(BizActivity activity, ShareHost shareHost, int shareType, ShareCallback callback) {
        super(activity, shareHost, shareType, callback);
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
