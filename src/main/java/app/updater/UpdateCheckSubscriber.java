/*
 * Handles the response of the new-version check. onNext compares the server's versionCode with the
 * installed one. If the server's is newer and either silent is true or that version was not
 * ignored, it checks the cache through UpdateDialogCallback while the activity is alive.
 * Otherwise, with silent true, it shows a "latest version" toast. An HTTP 404 is treated the same
 * way as no update. The result field is cast to UpdateCheckResult, so this class works only with
 * that implementation.
 */
package app.updater;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import app.util4.PreferenceUtils;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.lib.appupdater.api.AppUpdateApi;

import net.melsatia.ApiCallback;

import java.util.Objects;

/**
 * ApiCallback 的新版本检查实现
 */
public class UpdateCheckSubscriber extends ApiCallback {

    public final Context context;
    public final UpdateResult result;

    public UpdateCheckSubscriber(Context context, UpdateResult result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public boolean onBizError(RespException ex) {
        Objects.requireNonNull(result);
        return false;
    }

    @Override
    public boolean onNetError(RespException ex) {
        Objects.requireNonNull(result);
        return false;
    }

    @Override
    public void onError(Throwable e) {
        // A 404 from the check is read as no newer version being available.
        if (e instanceof RespException && ((RespException) e).getHttpCode() == 404) {
            UpdateCheckResult result = (UpdateCheckResult) this.result;

            if (result.silent) {
                Toast.makeText(result.result.context, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else {
            Objects.requireNonNull(this.result);
        }
    }

    @Override
    public void onNext(Object obj) {
        final AppUpdateApi.AppUpdateInfo info = (AppUpdateApi.AppUpdateInfo) obj;
        PackageManager packageManager = context.getPackageManager();
        // -1 marks an unknown installed version; the currentVersionCode > 0 test then takes the
        // no-update branch.
        int currentVersionCode = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int newVersionCode = info.versionCode;

        // 如果新版本号大于当前版本号
        if (currentVersionCode > 0 && newVersionCode > currentVersionCode) {
            // 更新提示
            final UpdateCheckResult result = (UpdateCheckResult) this.result;
            final Activity activity = result.result.activityRef.get();
            // A silent check always prompts; otherwise a version the user chose to ignore is
            // skipped. Example: with 42 ignored, an offer of 42 shows nothing, while an offer of
            // 43 goes on to the cache check.
            boolean show = result.silent ||
                    PreferenceUtils.getInt(result.result.context, "key_ignore_version_code", -1) != info.versionCode;
            // activityRef may yield null or a finishing activity. In either case no dialog could
            // be shown, so the cache check is skipped.
            if (show && activity != null && !activity.isFinishing()) {
                ApkCache.checkCachedApks(result.result.context, info,
                        new UpdateDialogCallback(result.result, info, result.silent, result.callback));
            }
        } else {
            UpdateCheckResult result = (UpdateCheckResult) this.result;

            // 提示当前已是最新版本
            if (result.silent) {
                Toast.makeText(result.result.context, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
