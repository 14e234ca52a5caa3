/*
 * Launches the system package installer for a downloaded file. On API 24 and later, the file is
 * exposed as a content URI from UpdateApkFileProvider with the authority packageName +
 * ".fileprovider", and read permission is granted to the installer. Older versions pass a plain
 * file URI. If no URI can be built, an "install failed" toast is shown instead.
 */
package app.updater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import logging.Logger;

import com.solvilix.lib.appupdater.UpdateApkFileProvider;

import java.io.File;

/**
 * 负责安装 Apk
 */
public class ApkInstaller {

    public static void install(Context context, File file) {
        Uri data = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                data = UpdateApkFileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                Logger.INSTANCE.d("apkinstaller", "双开");
            }
        } else {
            data = Uri.fromFile(file);
        }
        if (data == null) {
            Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);

        Logger.INSTANCE.i("APP_UPDATER", "start apk install");
    }
}
