/*
 * Configures the inherited ImageShareHandler with the share/qzone/image URL pattern and a constant
 * false from isQzone. The constructor forwards its three arguments unchanged.
 */
package share;

import app.share.ImageShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;

import webshare.ShareHandler;

public class QzoneImageHandler extends ImageShareHandler {
    /**
     * The dots are unescaped regex wildcards, so "solvilixXnative" would also match.
     */
    public final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/qzone/image");

    public QzoneImageHandler(BizActivity bizActivity, ShareHost shareHost, ShareHandler.ShareCallback shareCallback) {
        super(bizActivity, shareHost, shareCallback);
    }

    /**
     * Returns the pattern compiled once in this instance's field initializer, not a shared static
     * one.
     */
    @Override
    public Pattern urlPattern() {
        return this.urlPattern;
    }

    @Override
    public boolean isQzone() {
        return false;
    }
}
