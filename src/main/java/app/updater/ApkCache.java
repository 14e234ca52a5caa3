/*
 * Keeps downloaded update packages in an app-specific downloads subfolder and checks whether a
 * usable one is already there. checkCachedApks first tries to delete every entry whose name
 * differs from the package name plus version code plus ".apk". It then passes each remaining
 * regular file to Md5Verifier, whose asynchronous result reaches the listener on the main thread.
 * getApkDir is shared with ApkDownloader, so both classes agree on where the package lives.
 */
package app.updater;

import android.content.Context;
import android.os.Environment;

import com.solvilix.lib.appupdater.api.AppUpdateApi;

import java.io.File;
import java.util.ArrayList;

/**
 * 负责 apk 文件缓存
 */
public class ApkCache {

    public interface CachedApkListener {

        void onNoApk();

        void onApkFound(File file);
    }

    /**
     * 检查本地缓存中是否有之前已经下载好的 apk 文件
     */
    public static void checkCachedApks(final Context context, final AppUpdateApi.AppUpdateInfo info,
            final CachedApkListener listener) {
        // Example: package com.x.y with versionCode 42 gives "com.x.y42.apk". ApkDownloader builds
        // the same name, which is how a cached file is matched to the offered version.
        String fileName = context.getPackageName() + info.versionCode + ".apk";

        // 清理其他版本的 apk 文件
        File dir = getApkDir(context);
        if (dir != null) {
            for (File file : dir.listFiles()) {
                if (!file.getName().equals(fileName)) {
                    file.delete();
                }
            }
        }

        // 用当前版本的 md5 检查已下载的 apk
        File apkDir = getApkDir(context);
        // getApkDir returns null when external storage gives no directory, and then no cached
        // package can exist.
        if (apkDir == null) {
            listener.onNoApk();
            return;
        }
        File[] files = apkDir.listFiles();
        if (files.length == 0) {
            listener.onNoApk();
            return;
        }

        ArrayList<File> fileList = new ArrayList<>();

        for (File file: files) {
            if (file.isFile()) {
                fileList.add(file);
            }
        }

        if (fileList.isEmpty()) {
            listener.onNoApk();
            return;
        }

        // Each file runs its own verification, so the listener gets one callback per regular file,
        // and onNoApk for any file that fails the MD5 or signature check.
        for (final File apk : fileList) {
            Md5Verifier.verifyMd5(context, apk, info.md5, new Md5Verifier.Md5Listener() {
                @Override
                public void onSuccess() {
                    listener.onApkFound(apk);
                }

                @Override
                public void onFailure() {
                    listener.onNoApk();
                }
            });
        }
    }

    /**
     * Returns the update_apk folder inside the app's external Download files directory, creating
     * it if absent, or null when getExternalFilesDir gives no directory.
     */
    public static File getApkDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir == null) {
            return null;
        }
        File apkDir = new File(externalFilesDir, "update_apk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        return apkDir;
    }
}
