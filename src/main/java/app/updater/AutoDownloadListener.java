/*
 * Receives the results of a background Wi-Fi download started by UpdateDialogCallback. It ignores
 * start, progress and failure. Once the file is complete, it verifies the file again by MD5 and
 * signature and passes the outcome to InstallVerifyCallback.
 */
package app.updater;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.io.File;

public class AutoDownloadListener implements ApkDownloader.DownloadListener2 {
    public final AppUpdateFlow owner;

    public final AppUpdateApi.AppUpdateInfo info;

    public AutoDownloadListener(AppUpdateFlow owner, AppUpdateApi.AppUpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onComplete(File file) {
        Md5Verifier.verifyMd5(owner.context, file, info.md5, new InstallVerifyCallback(owner, file));
    }
}
