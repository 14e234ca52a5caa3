/*
 * Receives snapshot events for a CaptureUrlShareHandler and drives that handler's loading
 * indicator and share. onStart shows the indicator. onSuccess dismisses it and shares the captured
 * file using the description the owner stored before launching. onCancel dismisses it and reports
 * -1 with "capture failed" to the owner's callback.
 */
package app.share;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import java.io.File;
import java.util.Objects;

import web.snapshot.SnapshotLauncher;

public class CaptureResultListener implements SnapshotLauncher.SnapshotListener2 {

    public final CaptureUrlShareHandler owner;

    public CaptureResultListener(CaptureUrlShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.activity.showLoading("正在获取分享图片");
    }

    @Override
    public void onSuccess(File file) {
        owner.activity.dismissLoading();
        QZoneShareData.createImageShare(owner.description,
                file.getAbsolutePath(), owner.isQzone());
        // Checked after the share call; a null context throws NullPointerException.
        Objects.requireNonNull(owner.shareParams.context);
    }

    @Override
    public void onCancel() {
        owner.activity.dismissLoading();
        owner.callback.onResult(-1, "capture failed");
    }
}
