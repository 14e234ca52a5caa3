/*
 * Reports a missing WeChat app to the page: isWxFriend picks the wechat_friends or wechat_moments
 * channel, and callWebView sends status 3 when the dispatcher's webView is set. Then every handler
 * is reset. Unlike the dispatcher's notify methods, it shows no toast and logs no tracking event.
 */
package webshare;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import app.share2.WechatShare;

import logging.Logger;

/**
 * 如果微信应用为未安装时的回调
 */
public class WechatNotInstalledCallback implements WechatShare.WechatShareCallback {
    public final ShareDispatcher dispatcher;

    public WechatNotInstalledCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void onWechatNotInstalled(WechatShareData data, boolean isWxFriend) {
        String channel = isWxFriend ? "wechat_friends" : "wechat_moments";
        Logger.instance.i("WebShareHandler", String.format("callWebViewShareAppNotInstalled: %s", channel));
        if (dispatcher.webView != null) {
            dispatcher.callWebView(channel, 3, "应用未安装");
        } else {
            Logger.instance.e("WebShareHandler", "webview is null!!!");
        }
        for (ShareHandler sh : dispatcher.handlers) {
            sh.onReset();
        }
    }
}
