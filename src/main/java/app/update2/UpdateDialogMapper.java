/*
 * Builds the update dialog model from an update API response: the title joins the configured
 * prefix and version name, the size line depends on Wi-Fi auto-download, and a forced update
 * cannot be ignored.
 */
package app.update2;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import app.update.AppUpdateDialog;
import app.updater.AppUpdateConfig;

import java.util.Locale;

public class UpdateDialogMapper {


    public static AppUpdateDialog.UpdateInfo toDialogInfo(AppUpdateApi.AppUpdateInfo apiInfo, boolean force, boolean wifiAuto) {
        AppUpdateDialog.UpdateInfo dialogInfo = new AppUpdateDialog.UpdateInfo();
        dialogInfo.title = AppUpdateConfig.current.titlePrefix + apiInfo.versionName;
        if (wifiAuto && apiInfo.downloadMethod.equals("wifi_auto")) {
            dialogInfo.packageSize = "已在 wifi 环境下自动下载，不消耗流量";
        } else {
            String size = apiInfo.packageSize;
            try {
                // Size comes as a byte count string, e.g. "3145728" gives 3145728 / 1024 / 1024 =
                // 3.00 MB; a null or non-numeric value goes into the template unchanged.
                float sizeMB = Long.parseLong(size) / 1024.0f / 1024.0f;
                size = String.format(Locale.getDefault(), "%.2f MB", sizeMB);
            } catch (Throwable ignored) {
            }
            dialogInfo.packageSize = "— 更新包大小：xxx —".replace("xxx", size);
        }
        dialogInfo.releaseNote = apiInfo.releaseNote;
        dialogInfo.canIgnore = !force;
        dialogInfo.suppressNetworkHint = wifiAuto;
        return dialogInfo;
    }

}
