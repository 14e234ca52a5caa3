/*
 * Wraps one WeChat API object for a callback activity and turns SDK responses into local
 * broadcasts. Authorization responses go to one fixed auth action. Every other response goes to an
 * action suffixed with the sharing tag parsed from its transaction JSON, which is the key
 * WechatShare registers under. After each broadcast the owning activity is finished. The released
 * flag, set by WechatActivity.onDestroy, stops response handling once that activity is gone.
 */
package wechat;

import android.app.Activity;
import android.content.Intent;

import broadcast.PendingBroadcastManager;
import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatApiHandler {
    public IWXAPI api;
    public Activity activity;
    public MessageCallback listener;
    public boolean released = false; // 释放后不再处理微信回调

    public WechatApiHandler(Activity activity, String appId) {
        this.activity = activity;
        this.api = WXAPIFactory.createWXAPI(activity, appId);
    }

	/**
	 * onReq acts only on type 4 ShowMessageFromWX requests, and only while a listener is set;
	 * other request types are ignored, while responses are split by whether they are a
	 * SendAuth.Resp.
	 */
	public final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
	    @Override
	    public void onReq(BaseReq req) {
	        switch (req.getType()) {
	            case 4: // 微信发来的消息
	                if (req instanceof ShowMessageFromWX.Req) {
	                    String message = ((ShowMessageFromWX.Req)req).message.messageExt;
	                    MessageCallback messageCallback = listener;
	                    if (messageCallback != null) {
	                        messageCallback.onMessage(message);
	                    }
	                }
	                break;
	        }
	    }

	    @Override
	    public void onResp(final BaseResp resp) {
		    // Checked before anything reads activity, which onDestroy sets to null at the same
		    // moment it sets released.
		    if (released) return;
	        if (resp instanceof SendAuth.Resp) {
	            int code = resp.errCode;
	            String value = ((SendAuth.Resp) resp).code;
	            String transactionId = resp.transaction;
	            notifyListener_Login(code, value, transactionId);
	        } else {
	            int code = resp.errCode;
	            String value = resp.errStr;
	            String transactionId = resp.transaction;
	            notifyListener_Message(code, value, transactionId);
	        }
	    }
	};

    /**
     * 微信登录结果
     */
    private void notifyListener_Login(int code, String value, String transactionId) {
	    // Every login session listens on this one fixed action; WechatLoginAuth tells sessions
	    // apart by the uuid inside resp_transaction.
	    Intent intent = new Intent("com.solvilix.bay.lib.sns.wechat.sdk.auth.receiver");
	    intent.putExtra("resp_code", code);
	    intent.putExtra("resp_msg", value);
	    intent.putExtra("resp_transaction", transactionId);
	    PendingBroadcastManager.getInstance().sendOrQueue(activity, intent);

	    // Finishing closes the callback activity once the result has been handed on.
	    activity.finish();
    }

    /**
     * 分享结果
     */
    private void notifyListener_Message(int code, String value, String transactionId) {
        // WechatShare writes the uuid as sharingTag + "#" + uuid, so the first segment is its tag.
        // For example, tag "home" gives "home_wx_sharing#<uuid>", and the action below becomes the
        // receiver action followed by "home_wx_sharing".
        String sharingTag = Model.fromJson(transactionId, WechatTransaction.class).uuid.split("#")[0];

        Intent intent = new Intent("com.solvilix.bay.lib.sns.wechat.sdk.receiver" + sharingTag);
        intent.putExtra("resp_code", code);
        intent.putExtra("resp_msg", value);
        intent.putExtra("resp_transaction", transactionId);
        PendingBroadcastManager.getInstance().sendOrQueue(activity, intent);

        activity.finish();
    }

    public interface MessageCallback {
        void onMessage(String message);
    }
}
