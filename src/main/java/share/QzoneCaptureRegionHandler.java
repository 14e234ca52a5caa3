/*
 * Configures the inherited CaptureRegionShareHandler with the share/qzone/capture_region URL
 * pattern and a constant false from isQzone. The constructor forwards its three arguments
 * unchanged.
 */
package share;

import app.share.CaptureRegionShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;

import webshare.ShareHandler;

public class QzoneCaptureRegionHandler extends CaptureRegionShareHandler {
    /**
     * Compiled per instance; each dot is a regex metacharacter that matches any single character.
     */
    public final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/qzone/capture_region");

    public QzoneCaptureRegionHandler(BizActivity bizActivity, ShareHost shareHost, ShareHandler.ShareCallback shareCallback) {
        super(bizActivity, shareHost, shareCallback);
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
