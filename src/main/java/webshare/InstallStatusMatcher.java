/*
 * Holds the share host and a pattern for the share-channel install-status URL; the constructor
 * leaves webView null.
 */
package webshare;

import java.util.regex.Pattern;

import host.ShareHost;

import webbridge.WebViewBridge;

/**
 * 判断分享渠道是否已安装
 */
public class InstallStatusMatcher {

    //分享渠道是否已安装
    private static final String KEY_FUNC_SHARE_CHANNEL_INSTALL_STATUS = "solvilix.native.app://share_channels/install_status";
    /**
     * The ^ and $ anchors force a whole-string match rather than a substring find.
     */
    public final Pattern pattern = Pattern.compile("^" + KEY_FUNC_SHARE_CHANNEL_INSTALL_STATUS + "$");

    public ShareHost shareHost;
    public WebViewBridge webView;

    public InstallStatusMatcher(ShareHost shareParams) {
        this.shareHost = shareParams;
    }
}
