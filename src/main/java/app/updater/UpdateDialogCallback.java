/*
 * Chooses the next step once the cache check for a newer version finishes. With no usable package,
 * a non-silent check using the wifi_auto method downloads in the background, and only when Wi-Fi
 * is connected. In other cases it stores today's date for non-silent checks and offers the update
 * through the supplied callback or a built-in dialog, unless isSilentNotify applies. With a
 * verified package, it installs directly only for silent checks not using wifi_auto, and otherwise
 * hands off to AppUpdateFlow.updateApk.
 */
package app.updater;

import app.update.AppUpdateDialog;
import app.update2.UpdateDialogMapper;
import app.util3.AppUtils;
import app.util4.PreferenceUtils;
import app.net.NetworkUtils;

import appupdate.AppUpdateCallback;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * 本地缓存 apk 检查结果的处理
 */
public class UpdateDialogCallback implements ApkCache.CachedApkListener {

    public final AppUpdateFlow result;
    public final boolean silent;
    public final AppUpdateFlow.AppUpdateListener callback;
    public final AppUpdateApi.AppUpdateInfo info;

    public UpdateDialogCallback(AppUpdateFlow result, AppUpdateApi.AppUpdateInfo info, boolean silent,
            AppUpdateFlow.AppUpdateListener callback) {
        this.result = result;
        this.info = info;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public void onNoApk() {
        if (!silent && info.downloadMethod.equals("wifi_auto")) {
            if (NetworkUtils.isWifiConnected(result.context)) {
                ApkDownloader.download(result.context, info, new AutoDownloadListener(result, info));
            }
        } else {
            Objects.requireNonNull(result);
            if (!silent) {
                // Stored as yyyy-MM-dd text, so only the calendar day is kept, not the time.
                PreferenceUtils.putString(result.context, "key_home_last_check_date",
                        new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
            }
            // Silent checks always offer the update; non-silent ones skip it when isSilentNotify
            // is set.
            if (silent || !info.isSilentNotify) {
                UpdateDialogActions actions = new UpdateDialogActions(result, info);
                // A non-null callback is cast to AppUpdateCallback, so any listener passed in must
                // be of that type.
                if (callback != null) {
                    ((AppUpdateCallback) callback).onUpdateInfo(info, silent, false, actions);
                } else {
                    AppUpdateDialog dialog = new AppUpdateDialog(result.activityRef.get());
                    dialog.bindUpdateInfo(UpdateDialogMapper.toDialogInfo(info, silent, false));
                    // Button presses go through InstallDialogActions, which forwards them to
                    // actions and then dismisses the dialog.
                    dialog.listener = new InstallDialogActions(result, actions, dialog);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onApkFound(File file) {
        // Clearing the flag here lets a later update-now tap go ahead.
        AppUpdateFlow.updating = false;
        if (info.downloadMethod.equals("wifi_auto")) {
            AppUpdateFlow.updateApk(result, info, silent, callback);
        } else {
            // 手动更新时如果本地找到 apk 且校验通过了，直接安装
            if (silent) {
                AppUtils.recordInstall();
                AppUpdateFlow.installApk(result, file);
            } else {
                AppUpdateFlow.updateApk(result, info, silent, callback);
            }
        }
    }
}
