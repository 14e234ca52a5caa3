/*
 * Builds and owns the share handlers for one activity and reports each share outcome back to the
 * web page. The constructor registers a callback and a group of handlers for each channel whose
 * ShareHost field is non-null. It then appends a no-op handler and creates the menu handler,
 * install matcher and ActivityState. Channel callbacks call the static notifySuccess, notifyFailed
 * or notifyCancel. These may toast and award coins, run a JavaScript callback through callWebView
 * when webView is set, log tracking events, and call onReset on every handler.
 */
package webshare;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.internal.play_billing.y2_2;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.handler.recreatepatch.AwardCoinsApi;
import com.solvilix.biz.web.handler.recreatepatch.AwardCoinsManager;
import com.solvilix.biz.web.handler.share.weibo.CaptureCurrentShareHandler;
import com.solvilix.biz.web.handler.share.weibo.CaptureRegionShareHandler;
import com.solvilix.biz.web.handler.share.weibo.CaptureUrlShareHandler;
import com.solvilix.biz.web.handler.share.weibo.DefaultShareHandler;
import com.solvilix.biz.web.handler.share.weibo.WeiboBase64ImageShareHandler;
import com.solvilix.biz.web.handler.share.weibo.WeiboDefaultShareHandler;
import com.solvilix.biz.web.handler.share.weibo.WeiboImageShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsCaptureCurrentRegionShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsCaptureCurrentShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsCaptureImagesShareHandler;
import com.solvilix.biz.web.handler.share.xhs.XhsCaptureUrlShareHandler;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import activity.ActivityState;
import activity.JsonSubscriber;
import app.share.web.DouyinVideoWebHandler;
import app.share.wechat.WechatMomentsBase64Share;
import app.share.wechat.WechatMomentsCurrentShare;
import app.share.wechat.WechatMomentsImageShare;
import app.share.wechat.WechatMomentsLinkShare;
import app.share.wechat.WechatMomentsRegionShare;
import app.share.wechat.WechatMomentsUrlShare;
import app.tracking2.NoopTracker;
import app.tracking2.TrackerRegistry;
import logging.Logger;
import share.QzoneBase64ImageHandler;
import share.QzoneCaptureCurrentHandler;
import share.QzoneCaptureRegionHandler;
import share.QzoneCaptureUrlHandler;
import share.QzoneImageHandler;
import share.QzoneLinkHandler;
import share.fallback.NoopShareHandler;
import share.qq.ShareQqBase64Image;
import share.qq.ShareQqCaptureCurrent;
import share.qq.ShareQqCaptureRegion;
import share.qq.ShareQqCaptureUrl;
import share.qq.ShareQqImage;
import share.qq.ShareQqLink;
import host.ShareHost;
import webbridge.WebViewBridge;
import webhost.WebViewHost;
import wechatshare.WechatFriendsBase64ImageHandler;
import wechatshare.WechatFriendsCaptureCurrentHandler;
import wechatshare.WechatFriendsCaptureUrlHandler;
import wechatshare.WechatFriendsImageHandler;
import wechatshare.WechatFriendsLinkHandler;
import wechatshare.WechatFriendsMiniProgramHandler;
import wechatshare.WechatFriendsRegionHandler;

/**
 *      分享处理类（用于定义整个 Activity 的分享类）
 *  */
public class ShareDispatcher {
    private static final String TAG = "WebShareHandler";

    /**
     * Left null by the constructor; each notify method and WechatNotInstalledCallback check it
     * before calling callWebView, which uses it without a check.
     */
    public WebViewBridge webView;
    /**
     * Filled once in the constructor in registration order and iterated by each notify method to
     * reset every handler.
     */
    public List<ShareHandler> handlers;
    public ShareMenuHandler menuHandler;
    public InstallStatusMatcher installStatusMatcher;
    /**
     * Never set in this class; when true, callWebView logs an extra tracking event, and the
     * success and cancel events record it.
     */
    public boolean recreated = false;
    public final ActivityState toastHelper;

    /**
     * Channel groups are added only when the matching ShareHost field is non-null, always in the
     * order WeChat friends, WeChat moments, QQ, Qzone, Weibo, Douyin, Xiaohongshu, and a
     * NoopShareHandler is appended last whatever else exists. Only the capture-URL handlers take
     * an extra integer, a distinct value from 7401 to 7406. Example: a host with only qq set
     * yields six QQ handlers, six Qzone handlers and the no-op handler.
     */
    public ShareDispatcher(BizActivity activity, ShareHost shareParams, WebViewHost menuHost) {
        handlers = new ArrayList<>();

        if (shareParams.wechatShare != null) {//微信
            // One callback instance serves all seven friends handlers, so each of their results
            // reports channel wechat_friends.
            ShareHandler.ShareCallback callback = new WechatFriendsShareCallback(this);
            handlers.add(new WechatFriendsMiniProgramHandler(activity, shareParams, callback));
            handlers.add(new WechatFriendsLinkHandler(activity, shareParams, callback));
            handlers.add(new WechatFriendsImageHandler(activity, shareParams, callback));
            handlers.add(new WechatFriendsBase64ImageHandler(activity, shareParams, callback));
            handlers.add(new WechatFriendsCaptureCurrentHandler(activity, shareParams, callback));
            handlers.add(new WechatFriendsRegionHandler(activity, shareParams, callback));
            handlers.add(new WechatFriendsCaptureUrlHandler(activity, shareParams, 7401, callback));

            // Reassigning the variable gives the moments handlers their own callback, which
            // reports wechat_moments instead.
            callback = new WechatMomentsShareCallback(this);
            handlers.add(new WechatMomentsLinkShare(activity, shareParams, callback));
            handlers.add(new WechatMomentsImageShare(activity, shareParams, callback));
            handlers.add(new WechatMomentsBase64Share(activity, shareParams, callback));
            handlers.add(new WechatMomentsCurrentShare(activity, shareParams, callback));
            handlers.add(new WechatMomentsRegionShare(activity, shareParams, callback));
            handlers.add(new WechatMomentsUrlShare(activity, shareParams, 7402, callback));

            //app在分享前会先检测是够安装了微信 若是没有安装会回调
            shareParams.wechatShare.setShareCallback(new WechatNotInstalledCallback(this));
            // The login hook also receives this dispatcher, through WechatShareCallbackAdapter.
            shareParams.wechatShare.setLoginCallback(new WechatShareCallbackAdapter(this));
        }
        if (shareParams.qq != null) {//qq
            ShareHandler.ShareCallback callback = new QqShareCallback(this);
            handlers.add(new ShareQqLink(activity, shareParams, callback));
            handlers.add(new ShareQqImage(activity, shareParams, callback));
            handlers.add(new ShareQqBase64Image(activity, shareParams, callback));
            handlers.add(new ShareQqCaptureCurrent(activity, shareParams, callback));
            handlers.add(new ShareQqCaptureRegion(activity, shareParams, callback));
            handlers.add(new ShareQqCaptureUrl(activity, shareParams, 7403, callback));

            callback = new QzoneShareCallback(this);
            handlers.add(new QzoneLinkHandler(activity, shareParams, callback));
            handlers.add(new QzoneImageHandler(activity, shareParams, callback));
            handlers.add(new QzoneBase64ImageHandler(activity, shareParams, callback));
            handlers.add(new QzoneCaptureCurrentHandler(activity, shareParams, callback));
            handlers.add(new QzoneCaptureRegionHandler(activity, shareParams, callback));
            handlers.add(new QzoneCaptureUrlHandler(activity, shareParams, 7404, callback));
        }
        if (shareParams.weibo != null) {//weibo
            ShareHandler.ShareCallback callback = new WeiboShareCallback(this);
            handlers.add(new DefaultShareHandler(activity, shareParams, callback));
            handlers.add(new WeiboDefaultShareHandler(activity, shareParams, callback));
            handlers.add(new WeiboImageShareHandler(activity, shareParams, callback));
            handlers.add(new WeiboBase64ImageShareHandler(activity, shareParams, callback));
            handlers.add(new CaptureCurrentShareHandler(activity, shareParams, callback));
            handlers.add(new CaptureRegionShareHandler(activity, shareParams, callback));
            handlers.add(new CaptureUrlShareHandler(activity, shareParams, 7405, callback));
        }
        if (shareParams.douyin != null) {//抖音
            ShareHandler.ShareCallback callback = new DouyinShareCallback(this);
            handlers.add(new DouyinVideoWebHandler(activity, shareParams, callback));
        }
        if (shareParams.xhsSharer != null) {//小红书
            ShareHandler.ShareCallback callback = new XiaohongshuShareCallback(this);
            handlers.add(new XhsCaptureImagesShareHandler(activity, shareParams, callback));
            handlers.add(new XhsCaptureCurrentShareHandler(activity, shareParams, callback));
            handlers.add(new XhsCaptureCurrentRegionShareHandler(activity, shareParams, callback));
            handlers.add(new XhsCaptureUrlShareHandler(activity, shareParams, 7406, callback));
        }
        // 默认
        handlers.add(new NoopShareHandler(activity, shareParams, new NoopShareCallback(this)));
        // 分享图标
        menuHandler = new ShareMenuHandler(activity, menuHost);
        installStatusMatcher = new InstallStatusMatcher(shareParams);
        toastHelper = new ActivityState(activity);
    }

    /**
     * Maps the share channel to the reward channel name sent with the coin award. Both qq and
     * qzone map to QZONE, while douyin, xiaohongshu or any unknown channel leaves it null. A null
     * reward channel skips the award request but not the toast. Example: weibo with awardCoins and
     * restored both true sends body.channel WEIBO and shows the toast.
     */
    public static void notifySuccess(ShareDispatcher dispatcher, String channel) {
        Logger.instance.i(TAG, String.format("callWebViewShareSuccess: %s", channel));
        ActivityState toastHelper = dispatcher.toastHelper;
        if (toastHelper != null) {
            String rewardChannel = null;
            switch (channel) {
                case "wechat_friends":
                    rewardChannel = "WECHAT_USER";
                    break;
                case "wechat_moments":
                    rewardChannel = "WECHAT";
                    break;
                case "weibo":
                    rewardChannel = "WEIBO";
                    break;
                case "qq":
                case "qzone":
                    rewardChannel = "QZONE";
                    break;
                default:
                    break;
            }
            // The toast and award happen only when the page asked for coins and the activity was
            // restored.
            if (toastHelper.awardCoins && toastHelper.restored) {
                if (!TextUtils.isEmpty(rewardChannel)) {
                    BizActivity activity = toastHelper.activity;
                    AwardCoinsManager manager;
                    // Lazily creates the single AwardCoinsManager under the class lock so
                    // simultaneous first calls build only one; the activity argument matters only
                    // for that first construction.
                    synchronized (AwardCoinsManager.class) {
                        if (AwardCoinsManager.instance == null) {
                            AwardCoinsManager.instance = new AwardCoinsManager(activity);
                        }
                        manager = AwardCoinsManager.instance;
                    }
                    AwardCoinsApi.AwardCoinsBody body = new AwardCoinsApi.AwardCoinsBody();
                    body.channel = rewardChannel;
                    // The request is subscribed on the io scheduler, observed on the main thread
                    // and cut off when the activity reaches DESTROY, and its result goes to a
                    // JsonSubscriber built from toastHelper.
                    manager.api.awardCoins(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(toastHelper.activity.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new JsonSubscriber(toastHelper));
                }
                Toast.makeText(toastHelper.activity, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        // Status 0 tells the page the share succeeded; failure uses 2, cancel 1 and the
        // not-installed callback 3.
        if (dispatcher.webView != null) {
            dispatcher.callWebView(channel, 0, "分享成功");
        } else {
            Logger.instance.e(TAG, "webview is null!!!");
        }
        boolean isRecreated = dispatcher.recreated;
        boolean isWebViewNull = dispatcher.webView == null;
        // 埋点分享成功回调
        y2_2 createEvent = TrackerRegistry.getTracker(NoopTracker.class)
                .createEvent("arch-share_wv_callback_success");
        // Each property is set in its own synchronized block on the event object, and d() is
        // called only after all three.
        synchronized (createEvent) {
            createEvent.b("share_channel", channel);
        }
        synchronized (createEvent) {
            createEvent.b("share_is_recreate", isRecreated);
        }
        synchronized (createEvent) {
            createEvent.b("share_is_webview_null", isWebViewNull);
        }
        createEvent.d();

        //完成分享 重置
        for (ShareHandler sh : dispatcher.handlers) {
            // Every registered handler is reset, not just the one that shared, since the
            // dispatcher keeps no record of which handler is active.
            sh.onReset();
        }
    }

    /**
     * Unlike notifySuccess, this awards no coins and logs no tracking event. The page gets the
     * default failure text when errMessage is null or empty, whatever errCode is; otherwise it
     * gets errCode, a colon and errMessage. Example: errCode -2 and errMessage "denied" send
     * "-2:denied" with status 2.
     */
    public static void notifyFailed(ShareDispatcher dispatcher, String channel, int errCode, String errMessage) {
        Logger.instance.i(TAG, String.format(Locale.getDefault(),
                "callWebViewShareFailed: %s, %d, %s", channel, errCode, errMessage));

        ActivityState toastHelper = dispatcher.toastHelper;
        if (toastHelper != null && toastHelper.awardCoins && toastHelper.restored) {
            Toast.makeText(toastHelper.activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        if (dispatcher.webView != null) {
            dispatcher.callWebView(channel, 2, TextUtils.isEmpty(errMessage) ?
                    "分享失败" : errCode + ":" + errMessage);
        } else {
            Logger.instance.e(TAG, "webview is null!!!");
        }

        //完成分享 重置
        for (ShareHandler sh : dispatcher.handlers) {
            sh.onReset();
        }
    }

    /**
     * Mirrors notifySuccess without the coin award: the toast needs both awardCoins and restored,
     * the page gets status 1, and the cancel tracking event records the same three properties.
     */
    public static void notifyCancel(ShareDispatcher dispatcher, String channel) {
        Logger.instance.i(TAG, String.format("callWebViewShareCancel: %s", channel));

        ActivityState toastHelper = dispatcher.toastHelper;
        if (toastHelper != null && toastHelper.awardCoins && toastHelper.restored) {
            Toast.makeText(toastHelper.activity, "分享取消", Toast.LENGTH_SHORT).show();
        }

        if (dispatcher.webView != null) {
            dispatcher.callWebView(channel, 1, "取消分享");
        } else {
            Logger.instance.e(TAG, "webview is null!!!");
        }
        boolean isRecreated = dispatcher.recreated;
        boolean isWebViewNull = dispatcher.webView == null;
        // 埋点分享取消回调
        y2_2 createEvent = TrackerRegistry.getTracker(NoopTracker.class)
                .createEvent("arch-share_wv_callback_cancel");
        synchronized (createEvent) {
            createEvent.b("share_channel", channel);
        }
        synchronized (createEvent) {
            createEvent.b("share_is_recreate", isRecreated);
        }
        synchronized (createEvent) {
            createEvent.b("share_is_webview_null", isWebViewNull);
        }
        createEvent.d();
        //完成分享 重置
        for (ShareHandler sh : dispatcher.handlers) {
            sh.onReset();
        }
    }


    /**
     * Callers must ensure webView is non-null, since it is used without a check. Backslashes are
     * escaped first so the escapes added for quotes and line breaks are not doubled. A null msg
     * stays null and String.format prints it as null. Locale.US keeps the status digits ASCII.
     * Example: channel qq, status 2 and msg -2:denied produce onAppShared("qq",2,"-2:denied").
     */
    public final void callWebView(String channel, int statusCode, String msg) {
        // 转义消息中的反斜杠、引号和换行，避免破坏拼接的 JS 字符串
        String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        //js 通用写法 nativeBridge可能不存在window上
        webView.loadJavascript(String.format(Locale.US,
                "window.nativeBridge&&window.nativeBridge.onAppShared&&" +
                        "window.nativeBridge.onAppShared(\"%s\",%d,\"%s\")", channel, statusCode, safeMsg));
        // When the dispatcher is marked recreated, each page callback also logs
        // arch-share_notify_recreated with the channel.
        if (recreated) {
            y2_2 createEvent = TrackerRegistry.getTracker(NoopTracker.class)
                    .createEvent("arch-share_notify_recreated");
            synchronized (createEvent) {
                createEvent.b("share_channel", channel);
            }
            createEvent.d();
        }
    }

}
