package app.updater;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.io.File;

import app.update3.UpdateNotification;

/**
 * "Update now" pressed: a verified cached apk is installed at once; else the apk is downloaded
 * under the update notification, which offers the install when the download has been verified.
 */
public class ManualUpdateActionsCallback implements ApkCache.CachedApkListener {
    public final AppUpdateFlow owner;

    public final AppUpdateApi.AppUpdateInfo info;

    public ManualUpdateActionsCallback(AppUpdateFlow owner, AppUpdateApi.AppUpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onNoApk() {
        if (owner.notification == null) {
            owner.notification = new UpdateNotification(owner.context);
        }
        ApkDownloader.download(owner.context, info, new AutoDownloadListener(owner, info));
    }

    @Override
    public void onApkFound(File file) {
        AppUpdateFlow.updating = false;
        AppUpdateFlow.installApk(owner, file);
    }
}
