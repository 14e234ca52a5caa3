package app.updater;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.io.File;
import java.lang.ref.WeakReference;

import app.update.AppUpdateDialog;
import app.update2.UpdateDialogMapper;
import app.update3.UpdateNotification;
import logging.Logger;

/**
 * One update check started from a screen: keeps the screen weakly and the application context,
 * and offers, downloads and installs the new apk.
 */
public class AppUpdateFlow {

    /** Set while an update is being fetched, so a second one is not started. */
    public static boolean updating;

    public final Context context;

    public final WeakReference<Activity> activityRef;

    /** False for the automatic check on the home screen. */
    public boolean isManualCheck = true;

    /** The download notification, once a download has started. */
    public UpdateNotification notification;

    /** Set when the user taps the download notification of this update. */
    public boolean notificationClicked;

    public AppUpdateFlow(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
    }

    /** Receives the update offer, with the actions for its buttons. */
    public interface AppUpdateListener {
        void onUpdateInfo(AppUpdateApi.AppUpdateInfo info, boolean silent, boolean downloaded,
                AppUpdateInfoHolder holder);
    }

    /** The buttons of the update offer. */
    public interface AppUpdateInfoHolder {
        void onIgnore();

        void onUpdateNow();

        void onNotUpdate();
    }

    public static void installApk(AppUpdateFlow flow, File file) {
        ApkInstaller.install(flow.context, file);
    }

    /**
     * The apk is on disk: offers to install it, through the callback when there is one, else in
     * the update dialog.
     */
    public static void updateApk(AppUpdateFlow flow, AppUpdateApi.AppUpdateInfo info, boolean silent,
            AppUpdateListener callback) {
        ManualUpdateActions actions = new ManualUpdateActions(flow, info);
        if (callback != null) {
            callback.onUpdateInfo(info, silent, true, actions);
            return;
        }
        Activity activity = flow.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppUpdateDialog dialog = new AppUpdateDialog(activity);
        dialog.bindUpdateInfo(UpdateDialogMapper.toDialogInfo(info, silent, true));
        dialog.listener = new InstallDialogActions(flow, actions, dialog);
        dialog.show();
    }

    /** A failed download or check: logged, and its message shown. */
    public static void reportError(AppUpdateFlow flow, Throwable error) {
        updating = false;
        Logger.INSTANCE.e("APP_UPDATER", error);
        Toast.makeText(flow.context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
