package com.talvobex.speaking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Shadows;

import wxconfig.WechatConfig;

/**
 * The WeChat app's part, another program that Robolectric has not: after a pay request it answers
 * the app's WXPayEntryActivity, through the SDK's own message channel, that the user cancelled;
 * installed, it takes the app's share requests and answers them at its WXEntryActivity.
 */
public final class WeChatApp {

    /** The certificate WeChat is signed with, which the SDK checks before it sends WeChat anything. */
    static final String CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** WeChat is installed: its package, signed as above, reports an SDK level that shares images. */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature(CERTIFICATE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** WeChat answers the share request that opened it with this code (BaseResp.ErrCode). */
    public static void shareAnswered(Activity over, Intent request, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        answer(over, resp, ".wxapi.WXEntryActivity");
    }

    /** WeChat sends its pay response "user cancelled"; the activity `over` is on top of starts it. */
    public static void payCancelled(Activity over) {
        payAnswered(over, BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    /** WeChat sends its pay response with this code (BaseResp.ErrCode). */
    public static void payAnswered(Activity over, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        answer(over, resp, ".wxapi.WXPayEntryActivity");
    }

    private static void answer(Activity over, BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = over.getPackageName();
        args.targetClassName = over.getPackageName() + entry;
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
