/*
 * Carries out the user's choice for an offered version. Ignoring stores the version code under
 * key_ignore_version_code, which UpdateCheckSubscriber reads to suppress later prompts for that
 * version. Updating now looks for a verified cached package and installs it, or shows an
 * install-failed toast when a file does not pass. Declining is only recorded.
 */
package app.updater;

import android.widget.Toast;

import app.util3.AppUtils;
import app.util4.PreferenceUtils;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.io.File;

public class ManualUpdateActions implements AppUpdateFlow.AppUpdateInfoHolder {
    public final AppUpdateFlow owner;

    public final AppUpdateApi.AppUpdateInfo info;

    public ManualUpdateActions(AppUpdateFlow owner, AppUpdateApi.AppUpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onIgnore() {
        PreferenceUtils.putInt(this.owner.context, "key_ignore_version_code", this.info.versionCode);
        AppUtils.recordIgnoreVersion();
    }

    @Override
    public void onUpdateNow() {
        ApkCache.checkCachedApks(owner.context, info, new ApkCache.CachedApkListener() {
            @Override
            public void onNoApk() {
                // The literal 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ManualUpdateActions.this.owner.context, "安装失败", 0).show();
            }

            @Override
            public void onApkFound(File file) {
                AppUtils.recordInstall();
                AppUpdateFlow.installApk(ManualUpdateActions.this.owner, file);
            }
        });
    }

    @Override
    public void onNotUpdate() {
        AppUtils.recordNotUpdate();
    }
}
