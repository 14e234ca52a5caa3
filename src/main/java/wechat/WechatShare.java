/*
 * Sends WeChat shares for one sharing tag and maps their results back to callbacks and tracking.
 * shareData and shareMiniProgram build SendMessageToWX requests whose transaction JSON carries
 * sharingTag#uuid and an action of 2 or 3. WechatApiHandler later rebroadcasts each response on an
 * action ending in that tag, and ShareResultReceiver accepts it only when the transaction matches
 * the current uuid. saveState and restoreState carry the last data and uuid across activity
 * recreation, so a result arriving afterwards still matches. release() unregisters the receiver
 * and drops the API and activity; the released flag then turns share calls and results into
 * reports.
 */
package wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.share2.WechatShare.LoginCallback;
import app.share2.WechatShare.WechatShareCallback;
import app.share3.AppHelper;
import app.tracking2.NoopTracker;
import app.tracking2.TrackerRegistry;
import broadcast.PendingBroadcastManager;
import com.google.android.gms.internal.play_billing.y2_2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import webshare.ShareDispatcher;
import webshare.WechatNotInstalledCallback;
import webshare.WechatShareCallbackAdapter;

public class WechatShare implements app.share2.WechatShare {
    public Activity activity;
    public IWXAPI api;
    /**
     * Receives results of image and web shares (action 2), and the not-installed notice from
     * shareData.
     */
    public WechatShareCallback shareCallback;
    /**
     * Receives the results of mini-program shares (action 3) through its dispatcher.
     */
    public LoginCallback miniProgramCallback;
    public WechatShareData shareData;
    public WechatShareMiniProgram miniProgram;
    public String sharingTag;
    /**
     * Current share id, replaced on each shareData call and reused by shareMiniProgram; it is null
     * until the first shareData or restoreState.
     */
    public String uuid;
    public ShareResultReceiver receiver;

    public WechatShare(Activity activity, String appId, String tag) {
        this.activity = activity;
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        // The suffix keeps this instance's broadcast action and saved-state keys apart from those
        // of other tags. The tag must not contain "#", because WechatApiHandler takes everything
        // before the first "#" of the transaction as the tag.
        this.sharingTag = tag + "_wx_sharing";
        receiver = new ShareResultReceiver();
        IntentFilter intentFilter = new IntentFilter("com.solvilix.bay.lib.sns.wechat.sdk.receiver" + this.sharingTag);
        // Registered for the lifetime of the object; release() is the only place it is
        // unregistered.
        PendingBroadcastManager.getInstance().register(activity, receiver, intentFilter);
    }

    public final String appId;

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * 返回最近一次分享的数据，没有则返回小程序数据
     */
    public static Object getShareTarget(WechatShare share) {
        // shareData wins even when a mini program was sent later, because shareMiniProgram never
        // clears it; the result only feeds AppHelper.reportShareEvent.
        Object target = share.shareData;
        if (target == null) {
            target = share.miniProgram;
        }
        return target;
    }

    @Override
    public synchronized void shareMiniProgram(WechatShareMiniProgram shareMiniProgram) {
        // After release() api is null, so the request is reported instead of sent.
        if (released) {
            AppHelper.reportShareEvent(appId, shareMiniProgram, sharingTag, "share_on_released");
            return;
        }

        this.miniProgram = shareMiniProgram;

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareMiniProgram.getMpWebPageUrl();
        miniProgramObj.miniprogramType = shareMiniProgram.getMpType();
        miniProgramObj.userName = shareMiniProgram.getMpUserName(); // 帐号
        miniProgramObj.path = shareMiniProgram.getMpPath(); // 路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareMiniProgram.getTitle();
        msg.description = shareMiniProgram.getDescription();
        msg.thumbData = shareMiniProgram.getMpThumb();

        SendMessageToWX.Req mpReq = new SendMessageToWX.Req();
        // Reuses the current uuid rather than drawing a new one. Before any shareData call it is
        // null and the transaction reads "tag#null", which the receiver's comparison rebuilds the
        // same way. Both flags true give action 3 and mark the share as one to a friend.
        mpReq.transaction = buildTransaction(true, true);
        mpReq.message = msg;
        // Mini programs always go to a chat session, which is why action 3 results are reported as
        // "wechat_friends".
        mpReq.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(mpReq);
    }

    public boolean released = false;

    @Override
    public synchronized boolean isSupported() {
        if (released) {
            return false;
        }

        // Only installation is checked here; isInstalled is the method that compares the supported
        // API level.
        return api.isWXAppInstalled();
    }

    @Override
    public void setShareCallback(WechatShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void setLoginCallback(LoginCallback miniProgramCallback) {
        this.miniProgramCallback = miniProgramCallback;
    }

    @Override
    public boolean isInstalled() {
        // Checked first because release() sets api to null.
        if (released) return false;
        // 判断当前微信的版本是否支持API
        return (api.getWXAppSupportAPI() >= 654314752);
    }

    @Override
    public synchronized void shareData(WechatShareData shareData) {
        if (released) {
            AppHelper.reportShareEvent(appId, shareData, sharingTag, "share_on_released");
            return;
        }

        // When WeChat is unavailable nothing is stored or sent, and the callback must be a
        // WechatNotInstalledCallback to receive the notice.
        if (!isSupported()) {
            WechatShareCallback shareCallback = this.shareCallback;
            if (shareCallback != null) {
                boolean isFrd = shareData.isFrd();
                ((WechatNotInstalledCallback) shareCallback).onWechatNotInstalled(shareData, isFrd);
            }
            return;
        }

        // Both fields are set before any request is built, because buildTransaction reads uuid. A
        // new uuid per share makes results of earlier shares fail the receiver's match.
        this.shareData = shareData;
        this.uuid = UUID.randomUUID().toString();
        boolean isFrd = shareData.isFrd();
        // Any type outside 0 to 3 sends nothing, although shareData and uuid have already been
        // replaced.
        switch (shareData.getType()) {
            case 0:// 图片
                Bitmap bitmap = shareData.getShareImgBmp();
                WXImageObject imgObj = new WXImageObject(bitmap);
                sendImage(imgObj, isFrd);
                break;
            case 1:// 根据图片资源路径
                String imagePath = shareData.getShareImgLocalPath();
                WXImageObject imageObj = new WXImageObject();
                // Shares by local file path instead of in-memory pixels; the path is handed to the
                // SDK unchanged.
                imageObj.setImagePath(imagePath);
                sendImage(imageObj, isFrd);
                break;
            case 2: {
                byte[] bitmapBytes = shareData.getShareImgByteData();
                WXImageObject imgObj_2 = new WXImageObject(bitmapBytes);
                sendImage(imgObj_2, isFrd);
                break;
            }

            case 3:// 网页分享
                byte[] thumbImage = shareData.getShareImgByteData();
                final String shareTitle = shareData.getTitle();
                final String description = shareData.getDescription();
                final String targetUrl = shareData.getShareUrl();
                // The byte data serves as the page thumbnail.
                sendWebpage(thumbImage, shareTitle, description, targetUrl, isFrd);
                break;
            default:
                break;
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Keys include sharingTag so several instances can save into one Bundle.
        // savedInstanceState must be non-null, and absent keys leave the current fields as they
        // are.
        String shareDataKey = "wechat_sharing_key_last_data" + sharingTag;
        String minaProgramShareDataKey = "wechat_share_key_last_mp_data" + sharingTag;
        String shareUuidKey = "wechat_share_key_last_uuid" + sharingTag;
        if (savedInstanceState.containsKey(shareDataKey)) {
            shareData = savedInstanceState.getParcelable(shareDataKey);
        }

        if (savedInstanceState.containsKey(minaProgramShareDataKey)) {
            miniProgram = savedInstanceState.getParcelable(minaProgramShareDataKey);
        }

        if (savedInstanceState.containsKey(shareUuidKey)) {
            uuid = savedInstanceState.getString(shareUuidKey);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        String shareDataKey = "wechat_sharing_key_last_data" + sharingTag;
        String minaProgramShareDataKey = "wechat_share_key_last_mp_data" + sharingTag;
        String shareUuidKey = "wechat_share_key_last_uuid" + sharingTag;

    	// Null fields are skipped, so restoreState finds no key and keeps whatever the fields
    	// already hold.
    	if (shareData != null) {
    		outState.putParcelable(shareDataKey, shareData);
    	}

    	if (miniProgram != null) {
    	    outState.putParcelable(minaProgramShareDataKey, miniProgram);
        }

        if (uuid != null) {
    		outState.putString(shareUuidKey, uuid);
    	}
    }

    /**
     * Wraps an image object in a message and sends it; the three image types of shareData all go
     * through here.
     */
    public final void sendImage(WXImageObject imgObj, boolean isFrd) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Image shares always use action 2, and isFrd is stored too, so the receiver can name the
        // target.
        req.transaction = buildTransaction(false, isFrd);
        if (isFrd) {
            // 好友分享发到会话，否则发到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    public final String buildTransaction(final boolean isMiniProgram, boolean isFrd) {
        WechatTransaction transactionObj = new WechatTransaction();
        // The "#" joins tag and uuid so WechatApiHandler can split out the tag to pick the
        // broadcast action, while ShareResultReceiver compares the whole string. For example,
        // "home_wx_sharing#<uuid>" routes to the "home_wx_sharing" receiver.
        transactionObj.uuid = sharingTag + "#" + uuid;
        transactionObj.action = isMiniProgram?3:2;
        transactionObj.isFrd = isFrd;
        return Model.toJson(transactionObj);
    }

    public final void sendWebpage(byte[] thumbImage, String shareTitle, String description, String targetUrl, boolean isFrd) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = shareTitle;
        msg.description = description;
        msg.mediaObject = webpage;
        msg.thumbData = thumbImage;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Web pages use the same action 2 as images, so their results follow the same branch in
        // the receiver.
        req.transaction = buildTransaction(false, isFrd);
        if (isFrd) {
            // 好友分享发到会话，否则发到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * 分享结果
     */
    public class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // A result arriving after release() is only reported, and no callback runs.
            if (released) {
                AppHelper.reportShareEvent(appId, getShareTarget(WechatShare.this), sharingTag, "share_on_released");
                return;
            }
            String transactionString = intent.getStringExtra("resp_transaction");

            WechatTransaction transactionObj = null;
            try {
                // A parse failure is reported here. Because transactionObj stays null, it is
                // reported again below as share_return_on_msg_null before returning.
                transactionObj = Model.fromJson(transactionString, WechatTransaction.class);
            } catch (Exception e) {
                AppHelper.reportShareEvent(appId, getShareTarget(WechatShare.this), sharingTag, "share_wechat_transaction_parse_error");
                e.printStackTrace();
            }
            if (null == transactionObj) {
                AppHelper.reportShareEvent(appId, getShareTarget(WechatShare.this), sharingTag, "share_return_on_msg_null");
                return;
            }

            // Results for another tag or for an earlier uuid are dropped without a report.
            if (!TextUtils.equals(transactionObj.uuid, sharingTag + "#" + uuid)){
                return;
            }

            // A missing code reads as 10 and lands in the default branch; when resp_msg is also
            // absent, it is reported as "10-null".
            int code = intent.getIntExtra("resp_code", 10);
            String value = intent.getStringExtra("resp_msg");
            // isFrd comes from the returned transaction, not from the current shareData, so the
            // reported target matches the share that produced this result.
            boolean isFrd = transactionObj.isFrd;
            if (transactionObj.action == 2) { // 图文分享
                switch (code) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消分享
                        // Cancel and success are tracked with the channel and the shareData text,
                        // which is empty when no shareData is held.
                        String data_1 = "";
                        if( shareData != null){
                            data_1 = shareData.toString();
                        }
                        y2_2 editor_1 = TrackerRegistry.getTracker(NoopTracker.class).createEvent("arch-share_cancel");
                        synchronized (editor_1) {
                            editor_1.b("share_channel", "wechat");
                        }
                        synchronized (editor_1) {
                            editor_1.b("share_data", data_1);
                        }
                        editor_1.d();
                        WechatShareCallback shareCallback_1 = WechatShare.this.shareCallback;
                        if (shareCallback_1 != null) {
                            WechatShareData shareData_1 = WechatShare.this.shareData;
                            // Friend shares were sent to a chat session and others to the
                            // timeline, hence the two target names; the callback must be a
                            // WechatNotInstalledCallback to reach its dispatcher.
                            String shareTarget_1 = isFrd ? "wechat_friends" : "wechat_moments";
                            ShareDispatcher.notifyCancel(((WechatNotInstalledCallback)shareCallback_1).dispatcher, shareTarget_1);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_OK: { // 分享完成
                        String data_2 = "";
                        if (shareData != null) {
                            data_2 = shareData.toString();
                        }
                        final y2_2 event_2 = TrackerRegistry.getTracker(NoopTracker.class).createEvent("arch-share_success");
                        synchronized (event_2) {
                            event_2.b("share_channel", "wechat");
                        }
                        synchronized (event_2) {
                            event_2.b("share_data", data_2);
                        }
                        event_2.d();
                        WechatShareCallback shareCallback_2 = WechatShare.this.shareCallback;
                        if (shareCallback_2 != null) {
                            WechatShareData shareData_2 = WechatShare.this.shareData;
                            String shareTarget_2 = isFrd ? "wechat_friends" : "wechat_moments";
                            ShareDispatcher.notifySuccess(((WechatNotInstalledCallback)shareCallback_2).dispatcher, shareTarget_2);
                        }
                        break;
                    }
                    default: // 其他返回码
                        // Any other code is reported as "<code>-<msg>" and passed to the
                        // dispatcher as a failure.
                        AppHelper.reportShareEvent(appId, getShareTarget(WechatShare.this), sharingTag, code + "-" + value);
                        WechatShareCallback shareCallback_3 = WechatShare.this.shareCallback;
                        if (shareCallback_3 != null) {
                            WechatShareData shareData_3 = WechatShare.this.shareData;
                            String shareTarget_3 = isFrd ? "wechat_friends" : "wechat_moments";
                            ShareDispatcher.notifyFailed(((WechatNotInstalledCallback)shareCallback_3).dispatcher, shareTarget_3, code, value);
                        }
                        break;
                }
            } else if (transactionObj.action == 3) { // 跳转小程序
                // Mini-program results go to the login callback, which must be a
                // WechatShareCallbackAdapter, and always name "wechat_friends"; transactions with
                // any other action are ignored.
                switch (code) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消分享
                        LoginCallback miniProgramCallback_1 = WechatShare.this.miniProgramCallback;
                        if (miniProgramCallback_1 != null) {
                            WechatShareMiniProgram miniProgram_1 = WechatShare.this.miniProgram;
                            ShareDispatcher.notifyCancel(((WechatShareCallbackAdapter)miniProgramCallback_1).dispatcher, "wechat_friends");
                        }
                        break;
                    case BaseResp.ErrCode.ERR_OK: { // 分享完成
                        LoginCallback miniProgramCallback_2 = WechatShare.this.miniProgramCallback;
                        if (miniProgramCallback_2 != null) {
                            WechatShareMiniProgram miniProgram_2 = WechatShare.this.miniProgram;
                            ShareDispatcher.notifySuccess(((WechatShareCallbackAdapter)miniProgramCallback_2).dispatcher, "wechat_friends");
                        }
                        break;
                    }
                    default: // 其他返回码
                        AppHelper.reportShareEvent(appId, getShareTarget(WechatShare.this), sharingTag, code + "-" + value);
                        LoginCallback miniProgramCallback_3 = WechatShare.this.miniProgramCallback;
                        if (miniProgramCallback_3 != null) {
                            WechatShareMiniProgram miniProgram_3 = WechatShare.this.miniProgram;
                            ShareDispatcher.notifyFailed(((WechatShareCallbackAdapter)miniProgramCallback_3).dispatcher, "wechat_friends", code, value);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public synchronized void release() {
        // Repeated calls return here, so the receiver is unregistered only once.
        if (released) return;

        // unregister receivers
        if (receiver != null) {
            // LocalBroadcastManager is obtained from the stored activity, which is why activity is
            // cleared only afterwards.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            receiver = null;
        }

        // Once api is null, the released checks in the share and query methods keep them from
        // touching it.
        api = null;
        activity = null;
        released = true;
    }
}
