/*
 * Share handler that inherits all image handling from ImageShareHandler and only supplies its own
 * URL pattern and a timeline flag.
 */
package wechatshare;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import app.webshare.ImageShareHandler;
import webshare.ShareHandler.ShareCallback;

import java.util.regex.Pattern;

public class WechatFriendsBase64ImageHandler extends ImageShareHandler {

    /**
     * Compiled once per handler; getUrlPattern returns this base64_image pattern.
     */
    public final Pattern pattern = Pattern.compile("exampleapp.native.app://share/wechat_friends/base64_image");

    public WechatFriendsBase64ImageHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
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
