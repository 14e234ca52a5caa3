/*
 * Receives callbacks from the WeChat SDK. It creates an IWXAPI for WechatConfig.appId and passes
 * it the launching intent, and later any new intent, with this activity as the event handler. Each
 * pay response is posted on CoreHelper as a StyledTextSpan holding the SDK's error code and text,
 * where WechatPaymentActivity.onEventMainThread handles it, and the activity then closes.
 */
package com.solvilix.biz.payment.activity;

import android.content.Intent;
import android.os.Bundle;

import app.util.CoreHelper;
import wxconfig.WechatConfig;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.payment.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import text.StyledTextSpan;

public class BaseWXPayEntryActivity extends BizActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_payment_layout_wx_pay_entry);
        wxApi = WXAPIFactory.createWXAPI(this, WechatConfig.appId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for this reused instance before the new intent is
        // handed to the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //ignored
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are forwarded. Responses of other types neither post an event nor
        // close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            CoreHelper.post(new StyledTextSpan(baseResp.errCode, baseResp.errStr));
            finish();
        }
    }
}
