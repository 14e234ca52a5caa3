/*
 * Final step of the mini-program share: it takes the compressed thumbnail bytes, maps the type
 * string to a number and hands the payload to the wechatShare object in shareParams. Errors clear
 * the loading message, show a toast and report code 2.
 */
package wechatshare;

import android.text.TextUtils;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;

import imaging.ImageOperations;

public class WechatMiniProgramShareCallback implements ImageOperations.CompressCallback {
    public final WechatMiniProgramBitmapCallback bitmapCallback;

    public WechatMiniProgramShareCallback(WechatMiniProgramBitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }
    @Override
    public void onError(Throwable t) {
        bitmapCallback.handler.activity.dismissLoading();
        bitmapCallback.handler.activity.showToast(t.getMessage());
        bitmapCallback.handler.callback.onResult(2, t.getMessage());
    }

    @Override
    public void onSuccess(byte[] data) {
        bitmapCallback.handler.activity.dismissLoading();
        // Any other type, including null, keeps 0, the same value as release; e.g. "beta" gives 0
        // while "preview" gives 2.
        int type = 0;
        if (TextUtils.equals(bitmapCallback.type, "release")) {
            type = 0;
        } else if (TextUtils.equals(bitmapCallback.type, "test")) {
            type = 1;
        } else if (TextUtils.equals(bitmapCallback.type, "preview")) {
            type = 2;
        }
        WechatShareMiniProgram sharePayload = WechatShareMiniProgram.create(data,
                bitmapCallback.originId,
                type,
                bitmapCallback.path,
                bitmapCallback.webUrl,
                bitmapCallback.title,
                bitmapCallback.desc);
        // On success nothing is reported to handler.callback here; this share call is the last
        // step.
        bitmapCallback.handler.shareParams.wechatShare.shareMiniProgram(sharePayload);
    }
}
