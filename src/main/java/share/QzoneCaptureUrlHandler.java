/*
 * Configures the inherited CaptureUrlShareHandler with the share/qzone/capture_url URL pattern and
 * a constant false from isQzone. The constructor forwards its four arguments, including the int,
 * unchanged.
 */
package share;

import app.share.CaptureUrlShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;

import webshare.ShareHandler;

public class QzoneCaptureUrlHandler extends CaptureUrlShareHandler {
    /**
     * Compiled per instance; each dot is a regex metacharacter that matches any single character.
     */
    public final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/qzone/capture_url");

    public QzoneCaptureUrlHandler(BizActivity bizActivity, ShareHost shareHost, int i, ShareHandler.ShareCallback shareCallback) {
        super(bizActivity, shareHost, i, shareCallback);
    }

    @Override
    public Pattern urlPattern() {
        return this.urlPattern;
    }

    @Override
    public boolean isQzone() {
        return false;
    }
}
