/*
 * Configures the inherited Base64ImageShareHandler with the share/qzone/base64_image URL pattern
 * and a constant false from isQzone. The constructor forwards its three arguments unchanged.
 */
package share;

import app.share.Base64ImageShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import host.ShareHost;

import webshare.ShareHandler;

public class QzoneBase64ImageHandler extends Base64ImageShareHandler {
    /**
     * The dots are unescaped regex wildcards, so "solvilixXnative" would also match.
     */
    public final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/qzone/base64_image");

    public QzoneBase64ImageHandler(BizActivity bizActivity, ShareHost shareHost, ShareHandler.ShareCallback shareCallback) {
        super(bizActivity, shareHost, shareCallback);
    }

    /**
     * Returns the pattern compiled once in this instance's field initializer.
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
