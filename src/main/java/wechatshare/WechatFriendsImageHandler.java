/*
 * Share handler that inherits image-URL sharing from ImageUrlShareHandler and only supplies its
 * own URL pattern and a timeline flag.
 */
package wechatshare;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import app.webshare.ImageUrlShareHandler;
import webshare.ShareHandler.ShareCallback;

import java.util.regex.Pattern;

public class WechatFriendsImageHandler extends ImageUrlShareHandler {
    /**
     * Compiled once per handler; getUrlPattern returns this image pattern.
     */
    public final Pattern pattern = Pattern.compile("exampleapp.native.app://share/wechat_friends/image");

    public WechatFriendsImageHandler(BizActivity activity,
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
