/*
 * Closes the snapshot activity once its file callback resolves: loading is hidden, a result intent
 * is set and the activity finishes. Success carries the file's absolute path, failure a fixed
 * message, and the throwable is not passed on.
 */
package web.snapshot;

import android.content.Intent;

import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import webbridge.WebViewBridge;

import java.io.File;

public class WebViewSnapshotCallback implements WebViewBridge.FileCallback {

    public final WebViewSnapshotActivity activity;

    public WebViewSnapshotCallback(WebViewSnapshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onFileReady(File file) {
        activity.hideLoading();
        Intent resultIntent = new Intent();
        resultIntent.putExtra(
                "RESULT_INTENT_SUCCESS_FILE_PATH",
                file.getAbsolutePath());
        // 200 and 400 are custom codes, not Activity.RESULT_OK, so the caller must test these
        // exact values.
        activity.setResult(200, resultIntent);
        activity.finish();
    }

    @Override
    public void onFailure(Throwable t) {
        activity.hideLoading();
        Intent resultIntent = new Intent();
        resultIntent.putExtra(
                "RESULT_INTENT_FAILED_ERROR_MSG",
                "获取截图失败");
        activity.setResult(400, resultIntent);
        activity.finish();
    }
}
