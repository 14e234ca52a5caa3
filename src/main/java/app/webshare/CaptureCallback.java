/*
 * Handles snapshot events for a UrlCaptureShareHandler. On start it shows a loading dialog. On
 * success it copies the snapshot through WechatImageFiles under the WeChat app id and sends it as
 * an image share, to the timeline or to a chat. On cancel it hides the dialog and reports result
 * -1 to the owner's callback.
 */
package app.webshare;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import java.io.File;

import wechat.WechatImageFiles;
import web.snapshot.SnapshotLauncher;

public class CaptureCallback implements SnapshotLauncher.SnapshotListener2 {
    public final UrlCaptureShareHandler owner;

    public CaptureCallback(UrlCaptureShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(File file) {
        owner.activity.dismissLoading();
        // 调用接口保存
        String cachePath = WechatImageFiles.saveForShare(owner.activity, file.getAbsolutePath(), owner.shareParams.wechatShare.getAppId());
        // A null path means the copy failed. The user sees a toast, and neither a share nor a
        // callback result is sent.
        if (cachePath == null) {
            owner.activity.showToast("图片保存失败");
            return;
        }
        final WechatShareData shareData = WechatShareData.createImageShare(cachePath, owner.isShareToTimeline());
        owner.shareParams.wechatShare.shareData(shareData);
    }

    @Override
    public void onStart() {
        owner.activity.showLoading("正在获取分享图片");
    }

    @Override
    public void onCancel() {
        owner.activity.dismissLoading();
        owner.callback.onResult(-1, "capture failed");
    }
}
