/*
 * Receives snapshot events for CaptureUrlShareHandler and turns a finished snapshot into a Weibo
 * share. It reads the topic, text, link and signature values that the handler stored before
 * launching the snapshot, so those fields must be set or restored before any event arrives. Start
 * shows the loading dialog, and both success and cancel dismiss it.
 */
package com.solvilix.biz.web.handler.share.weibo;

import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import java.io.File;

import web.snapshot.SnapshotLauncher;

public class CaptureListener implements SnapshotLauncher.SnapshotListener2 {

    public final CaptureUrlShareHandler handler;

    public CaptureListener(CaptureUrlShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        handler.activity.showLoading("正在获取分享图片");
    }

    @Override
    public void onSuccess(File target) {
        handler.activity.dismissLoading();
        WeiboShareData shareData = WeiboShareData.create(
                handler.topic, handler.content, handler.shareUrl,
                handler.shareParams.imageLoader.decodeSampled(target.getAbsolutePath())
        ).setSg(handler.sgName, handler.sgSec, handler.sgExt);

        handler.shareParams.weibo.share(handler.activity, shareData);
    }

    @Override
    public void onCancel() {
        handler.activity.dismissLoading();
        handler.callback.onResult(-1, "capture failed");
    }

}
