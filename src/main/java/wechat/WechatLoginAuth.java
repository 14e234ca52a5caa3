/*
 * Runs one WeChat login authorization. start() sends a SendAuth request from an RxJava I/O thread,
 * tagged with a JSON transaction that holds a random per-instance UUID. The result arrives as a
 * broadcast from WechatApiHandler on the fixed auth action. The inner receiver accepts it only
 * when the transaction's uuid equals this instance's. Accepted results either show a toast or pass
 * the code to the pending authorization callback of the WechatAuthCallback given to setCallback.
 * release() unregisters the receiver and marks the session released, after which start and the
 * receiver do nothing.
 */
package wechat;

import rx.schedulers.Schedulers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.share2.ShareSession;
import broadcast.PendingBroadcastManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.biz.sharing.plugin.wechat.WechatTransaction;
import com.solvilix.biz.web.handler.auth.WechatAuthCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class WechatLoginAuth implements ShareSession {

	public IWXAPI api;
	public Context context;
	public AuthResultReceiver receiver;
	public ShareCallback callback;
	public UUID uuid;

	public WechatLoginAuth(Context context, String appId) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);

		receiver = new AuthResultReceiver();
		uuid = UUID.randomUUID();
		PendingBroadcastManager.getInstance().register(context, receiver, new IntentFilter("com.solvilix.bay.lib.sns.wechat.sdk.auth.receiver"));
	}

	public boolean released = false;

	@Override
	public synchronized void start() {
		if (released) return;
		// Building the request inside an Observable subscribed on Schedulers.io() moves
		// api.sendReq off the caller's thread; the null item and the completion it emits are
		// ignored, because subscribe() is called with no observer.
		Observable observable = Observable
			.create(new Observable.OnSubscribe() {
				@Override
				public void call(Object tSub) {
					Observer sub = (Subscriber) tSub;
					SendAuth.Req req = new SendAuth.Req();
					WechatTransaction transactionObj = new WechatTransaction();
					transactionObj.action = 1;
					// The plain UUID string is the key the receiver compares against; action 1
					// differs from the 2 and 3 used by WechatShare.
					transactionObj.uuid = uuid.toString();
					transactionObj.isFrd = false;
					req.transaction = Model.toJson(transactionObj);
					req.scope = "snsapi_userinfo";
					req.state = "wechat_login";
					api.sendReq(req);
					sub.onNext(null);
					sub.onCompleted();
				}
			})
			.subscribeOn(Schedulers.io());
		observable.subscribe();
	}

	@Override
	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public synchronized void release() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		context = null;
		released = true;
	}

	/**
	 * 接收微信授权结果，只处理本次发起的授权
	 */
	public class AuthResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if (released) return;
			// Read once into a local, so the checks and casts below use a single reference even if
			// setCallback runs meanwhile.
			final ShareCallback callback = WechatLoginAuth.this.callback;
			if (callback == null) return;
			String transactionString = intent.getStringExtra("resp_transaction");
			WechatTransaction transactionObj = null;
			try {
				transactionObj = Model.fromJson(transactionString, WechatTransaction.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A parse failure is only printed and leaves transactionObj null, so the broadcast is
			// dropped.
			if (transactionObj == null) return;

			// Results belonging to another login session carry a different uuid and are ignored.
			if (!TextUtils.equals(transactionObj.uuid, uuid.toString())){
				return;
			}

			// A missing code reads as -12 and is handled by the default branch as a failure.
			int code = intent.getIntExtra("resp_code", -12);
			String value = intent.getStringExtra("resp_msg");
			switch (code) {
				case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消授权
					// The callback must be a WechatAuthCallback, because its listener's activity
					// hosts the toast.
					Toast.makeText(((WechatAuthCallback)callback).listener.activity, "授权取消", Toast.LENGTH_SHORT).show();
					break;
				case BaseResp.ErrCode.ERR_OK: { // 授权完成
					WechatAuthCallback authCallback = (WechatAuthCallback)callback;
					// The pending callback is cleared after one use, so a repeated success
					// broadcast cannot deliver the code twice.
					if (authCallback.listener.pendingCallback != null) {
						authCallback.listener.pendingCallback.onAuthorizedWithCode("wechat", value);
						authCallback.listener.pendingCallback = null;
					}
					break;
				}
				default: // 其他返回码都视为授权失败
					Toast.makeText(((WechatAuthCallback)callback).listener.activity, "授权失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}

}
