/*
 * Holds the dispatcher for the WeChat login hook and declares no methods of its own.
 */
package webshare;

import app.share2.WechatShare;

public class WechatShareCallbackAdapter implements WechatShare.LoginCallback {
    public final ShareDispatcher dispatcher;

    public WechatShareCallbackAdapter(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
