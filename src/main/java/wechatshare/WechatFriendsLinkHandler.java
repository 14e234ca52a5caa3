/*
 * Share handler that inherits link sharing from LinkShareHandler and only supplies its own URL
 * pattern and a timeline flag.
 */
package wechatshare;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import app.webshare.LinkShareHandler;
import webshare.ShareHandler.ShareCallback;

import java.util.regex.Pattern;

public class WechatFriendsLinkHandler extends LinkShareHandler {
    /**
     * Compiled once per handler; getUrlPattern returns this link pattern.
     */
    public final Pattern pattern = Pattern.compile("exampleapp.native.app://share/wechat_friends/link");

    public WechatFriendsLinkHandler(BizActivity activity,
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
