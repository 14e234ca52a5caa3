/*
 * Handles the verification result for an automatically downloaded package. On success it clears
 * the global updating flag and stores the file in the owner's notification. It also sets the
 * status text to a tap-to-install message and registers the notification's receiver only once,
 * guarded by the registered flag. It then shows the notification after 500 ms. On failure it
 * reports a verification error through AppUpdateFlow.reportError.
 */
package app.updater;

import com.solvilix.lib.appupdater.R;

import app.update3.UpdateNotification;

import java.io.File;
import java.util.Objects;

public class InstallVerifyCallback implements Md5Verifier.Md5Listener {
    public final AppUpdateFlow owner;

    public final File file;

    public InstallVerifyCallback(AppUpdateFlow owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        Objects.requireNonNull(owner);
        AppUpdateFlow.updating = false;
        UpdateNotification notification = owner.notification;
        if (notification != null) {
            notification.apkFile = file;
            notification.remoteViews.setTextViewText(R.id.tv_status, "更新包下载完成，点击安装");
            if (!notification.registered) {
                notification.context.registerReceiver(notification.receiver, notification.intentFilter);
                notification.registered = true;
            }
            notification.handler.postDelayed(notification::show, 500);
        }
    }

    @Override
    public void onFailure() {
        AppUpdateFlow.reportError(this.owner, new Exception("安装包校验失败"));
    }
}
