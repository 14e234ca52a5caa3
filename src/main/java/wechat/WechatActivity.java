/*
 * Base activity for WeChat callbacks, where subclasses supply only the app id. Each incoming
 * Intent is passed to a fresh WechatApiHandler while the code holds the handler's monitor.
 * onDestroy takes the same monitor to clear the handler's activity and mark it released, so later
 * Intents and SDK responses are skipped.
 */
package wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 微信回调的入口 Activity，在 onCreate、onNewIntent 中把 Intent 交给 {@link WechatApiHandler} 处理
 */
public abstract class WechatActivity extends Activity {

    public WechatApiHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatApiHandler apiHandler = new WechatApiHandler(this, getAppId());
        handler = apiHandler;
        // No message listener is installed, so message requests from WeChat reach onReq and are
        // dropped.
        apiHandler.listener = null;
        synchronized (apiHandler) {
            if (!apiHandler.released) {
                apiHandler.api.handleIntent(apiHandler.activity.getIntent(), apiHandler.eventHandler);
            }
        }
    }

    public abstract String getAppId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        WechatApiHandler apiHandler = handler;
        synchronized (apiHandler) {
            apiHandler.activity = null;
            apiHandler.released = true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        WechatApiHandler apiHandler = handler;
        synchronized (apiHandler) {
            if (!apiHandler.released) {
                // Replacing the activity's Intent keeps getIntent in step with the callback being
                // handled.
                apiHandler.activity.setIntent(intent);
                apiHandler.api.handleIntent(intent, apiHandler.eventHandler);
            }
        }
    }
}
