package app.updater;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * One update check started from an activity and what follows it (dialog, download, install).
 * The activity is held weakly; context is the application's, so the flow never keeps a screen alive.
 */
public class AppUpdateFlow {

    /** Set when the user taps the download notification of this update. */
    public boolean notificationClicked;

    /**
     * Set while an update is being fetched or installed, so a second "update now" only shows a toast.
     */
    public static boolean updating = false;

    public final Context context;
    public final WeakReference<Activity> activityRef;
    /**
     * True when the user asked for the check; the home screen's daily check clears it.
     */
    public boolean isManualCheck = true;

    public AppUpdateFlow(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
    }

    public static void installApk(AppUpdateFlow flow, File file) {
        ApkInstaller.install(flow.context, file);
    }

    /**
     * Told when a newer version is found; AppUpdateCallback shows it in the upgrade dialog.
     */
    public interface AppUpdateListener {
    }

    /**
     * The upgrade dialog's three answers for the update it shows.
     */
    public interface AppUpdateInfoHolder {
        void onIgnore();

        void onUpdateNow();

        void onNotUpdate();
    }
}
