/*
 * Adapts WebViewBridge file callbacks to a SnapshotTargetSdk32Listener while a snapshot is taken.
 * onPrepare shows a loading indicator on the listener's activity. On success or failure, the
 * indicator is dismissed before the file is saved to the album or the capture error is reported.
 * Each activity access is skipped when the activity is null.
 */
package snapshot;

import com.talvobex.speaking.biz.web.SnapshotTargetSdk32Listener;
import com.solvilix.base.android.BaseActivity;

import webbridge.WebViewBridge;

import logging.Logger;

import java.io.File;

public class SnapshotListener2 implements WebViewBridge.FileCallback {
    public final SnapshotTargetSdk32Listener listener;

    public SnapshotListener2(SnapshotTargetSdk32Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepare() {
        BaseActivity baseActivity = this.listener.activity;
        if (baseActivity != null) {
            baseActivity.showLoading(null);
        }
    }

    @Override
    public void onFileReady(File file) {
        SnapshotTargetSdk32Listener.log("on snapshot success");
        BaseActivity baseActivity = this.listener.activity;
        if (baseActivity != null) {
            baseActivity.dismissLoading();
        }
        // The listener is passed explicitly because saveToAlbum is called as a static method with
        // the file's absolute path.
        SnapshotTargetSdk32Listener.saveToAlbum(this.listener, file.getAbsolutePath());
    }

    @Override
    public void onFailure(Throwable throwable) {
        SnapshotTargetSdk32Listener.log("on snapshot failed");
        Logger.logger.error("SnapshotListener", throwable);
        BaseActivity baseActivity = this.listener.activity;
        if (baseActivity != null) {
            baseActivity.dismissLoading();
        }
        this.listener.reportCaptureError();
    }
}
