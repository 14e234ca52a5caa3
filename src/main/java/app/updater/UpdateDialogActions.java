/*
 * Carries out the choice made on the update dialog built by UpdateDialogCallback. Ignoring stores
 * the version code so later checks skip it, and declining is only recorded. Updating now sets the
 * global AppUpdateFlow.updating flag, so repeated taps only get an in-progress toast, and then
 * checks the cache via ManualUpdateActionsCallback. The flag is cleared in
 * UpdateDialogCallback.onApkFound and InstallVerifyCallback.onSuccess.
 */
package app.updater;

import android.widget.Toast;

import app.util3.AppUtils;
import app.util4.PreferenceUtils;
import app.tracking2.NoopTracker;
import app.tracking2.TrackerRegistry;

import com.google.android.gms.internal.play_billing.y2_2;
import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.util.Objects;

public class UpdateDialogActions implements AppUpdateFlow.AppUpdateInfoHolder {
    public final AppUpdateFlow owner;

    public final AppUpdateApi.AppUpdateInfo info;

    public UpdateDialogActions(AppUpdateFlow owner, AppUpdateApi.AppUpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onIgnore() {
        PreferenceUtils.putInt(owner.context, "key_ignore_version_code", info.versionCode);
        AppUtils.recordIgnoreVersion();
    }

    @Override
    public void onUpdateNow() {
        Objects.requireNonNull(owner);
        if (AppUpdateFlow.updating) {
            Toast.makeText(owner.context, "正在升级中...", 0).show();
        } else {
            AppUpdateFlow.updating = true;
            ApkCache.checkCachedApks(owner.context, info, new ManualUpdateActionsCallback(owner, info));
        }

        // This runs after either branch, so taps made during an update also reach the tracker.
        y2_2 event = TrackerRegistry.getTracker(NoopTracker.class).createEvent("mobile_gray");
        synchronized (event) {
            event.b("user_action", "do_update");
        }
        event.d();
    }

    @Override
    public void onNotUpdate() {
        AppUtils.recordNotUpdate();
    }
}
