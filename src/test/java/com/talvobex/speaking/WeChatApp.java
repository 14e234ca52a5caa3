package com.talvobex.speaking;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import wxconfig.WechatConfig;

/**
 * The WeChat app's part, another program that Robolectric has not: after a pay request it answers
 * the app's WXPayEntryActivity, through the SDK's own message channel, that the user cancelled.
 */
public final class WeChatApp {

    /** WeChat sends its pay response "user cancelled"; the activity `over` is on top of starts it. */
    public static void payCancelled(Activity over) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = over.getPackageName();
        args.targetClassName = over.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + WechatConfig.appId;
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(new ContextWrapper(over) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
    }
}
