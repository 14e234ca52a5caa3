/*
 * Handles three web-page URL commands that capture page content, a region, or another URL and save
 * the image to the photo album. Content and region captures go through the bridge with a
 * SnapshotListener2 callback. URL capture starts WebViewSnapshotActivity for a result with request
 * code 56576, and the returned file path goes to saveToAlbum. On API 29 or lower without write
 * permission, saveToAlbum keeps the path in pendingPath and shows a dialog, and a permission
 * result with the same code retries the save. copyToAlbum copies the file into MediaStore, and
 * notifyWeb reports to the page: 0 success, 1 failure, -1 no permission. Steps that need the
 * bridge do nothing until attachWebView has run.
 */
package com.talvobex.speaking.biz.web;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import snapshot.SnapshotListener2;
import snapshot.StoragePermissionListener;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.bootstrap.LocaleManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import webhost.WebViewHost;

import webbridge.WebViewBridge;

import logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 兼容targetSdk=32的页面截图功能
 */
public class SnapshotTargetSdk32Listener extends WebViewListenerAdapter {

    public static final Pattern CONTENT_SAVE_PATTERN =
        Pattern.compile("^solvilix.native.app://webview/capture_content/save_to_album$");

    public static final Pattern REGION_SAVE_PATTERN =
        Pattern.compile("^solvilix.native.app://webview/capture_region/save_to_album");

    public static final Pattern URL_SAVE_PATTERN =
        Pattern.compile("^solvilix.native.app://webview/capture_url/save_to_album");

    public final BizActivity activity;
    public WebViewBridge bridge;

    public SnapshotTargetSdk32Listener(WebViewHost host) {
        super(host);
        // The host activity must be a BizActivity, or construction throws ClassCastException.
        activity = (BizActivity) host.getActivity();
        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
            }

            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return false;
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem menuItem) {
                // Records the menu click for analytics and returns false, so other handlers still
                // see it.
                SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
                return false;
            }

            @Override
            public boolean onRequestPermissionsResult(int reqCode, String[] permissions, int[] resultCode) {
                // The permission is re-checked here instead of reading the results array, and the
                // event is consumed with true.
                if (reqCode == 56576 && activity != null) {
                    int permissionState =
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        log("permission denied");
                        notifyWeb(-1, "没有访问相册的权限");
                    } else {
                        log("try to save img again");
                        // pendingPath is set only when saveToAlbum stopped for lack of permission;
                        // if it is empty, there is nothing to retry.
                        if (!TextUtils.isEmpty(pendingPath)) {
                            saveToAlbum(SnapshotTargetSdk32Listener.this, pendingPath);
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != 56576) {
                    return;
                }
                // Result code 400 or missing data counts as a failed capture and is reported to
                // the page as code 1.
                if (resultCode == 400 || data == null) {
                    reportCaptureError();
                    return;
                }
                String path = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
                // If the extra is absent, the path is null and saveToAlbum returns without telling
                // the page.
                saveToAlbum(SnapshotTargetSdk32Listener.this, path);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onNewIntent(Intent intent) {
            }
        });
    }

    @Override
    public boolean canHandleUrl(String urlSpec) {
        // Each pattern is anchored at the start. The region and URL patterns have no end anchor,
        // so query strings may follow.
        return CONTENT_SAVE_PATTERN.matcher(urlSpec).find() || REGION_SAVE_PATTERN.matcher(urlSpec).find() || URL_SAVE_PATTERN.matcher(urlSpec).find();
    }

    @Override
    public void attachWebView(WebViewBridge webViewBridge, Bundle bundle) {
        this.bridge = webViewBridge;
    }

    @Override
    public boolean handleUrl(String url) {
        if (CONTENT_SAVE_PATTERN.matcher(url).find()) {
            if (bridge != null) {
                // The same value 2097152 goes to all three capture paths. The URL is consumed even
                // when no bridge is attached.
                bridge.captureCurrent(2097152, new SnapshotListener2(this));
            }
            return true;
        }
        if (REGION_SAVE_PATTERN.matcher(url).find()) {
            try {
                Uri uri = Uri.parse(url);
                // A missing or non-numeric parameter becomes -1, and "12.7" becomes 12.
                int x = parseIntOrDefault(uri.getQueryParameter("x"));
                int y = parseIntOrDefault(uri.getQueryParameter("y"));
                int width = parseIntOrDefault(uri.getQueryParameter("width"));
                int height = parseIntOrDefault(uri.getQueryParameter("height"));
                if (bridge != null) {
                    bridge.captureRegion(x, y, width, height, 2097152, new SnapshotListener2(this));
                }
            } catch (Exception e) {
                // A parse failure returns false, so this listener does not consume the URL.
                return false;
            }
            return true;
        }
        if (URL_SAVE_PATTERN.matcher(url).find()) {
            try {
                Uri uri = Uri.parse(url);
                String url2 = uri.getQueryParameter("url");
                // With an empty url parameter, nothing is launched but the command is still
                // consumed.
                if (!TextUtils.isEmpty(url2)) {
                    String widthStr = uri.getQueryParameter("width");
                    String heightStr = uri.getQueryParameter("height");
                    int width = parseIntOrDefault(widthStr);
                    int height = parseIntOrDefault(heightStr);
                    ComponentActivity activity = this.activity;
                    if (activity != null) {
                        Intent intent = WebViewSnapshotActivity.createIntent(activity, url2, 2097152, width, height);
                        // The result returns through onActivityResult above, which filters on the
                        // same request code 56576.
                        this.activity.startActivityForResult(intent, 56576);
                    }
                }
            } catch (Throwable e) {
                // Unlike the region branch, a failure here is only logged and the URL still counts
                // as handled.
                Logger.INSTANCE.e("SnapshotListener", e);
            }
            return true;
        }
        return false;
    }

    public static int parseIntOrDefault(String value) {
        try {
            // Going through Double accepts decimals and exponents, and intValue truncates toward
            // zero: "-3.9" gives -3, "1e3" gives 1000, "NaN" gives 0. Out-of-range values clamp to
            // the int limits.
            return Double.valueOf(value).intValue();
        } catch (Throwable e) {
            // A null or unparseable value throws and falls back to -1.
            return -1;
        }
    }

    public final void reportCaptureError() {
        // Failure is code 1 with a localized message.
        notifyWeb(1, LocaleManager.getString(R.string.webview_snapshot_error));
    }

    public final void notifyWeb(int code, String msg) {
        if (bridge != null) {
            // The script checks that window.nativeBridge and its callback exist, so a page without
            // them just ignores it. With no bridge attached, the result is dropped.
            bridge.evaluateJavascript(String.format("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(%s, \"%s\")", code, msg));
        }
    }

    public static void log(String msg) {
        Logger.INSTANCE.i("SnapshotListener", msg);
    }

    /**
     * Path waiting for storage permission; it is read by the permission-result callback.
     */
    public String pendingPath;

    public static void saveToAlbum(SnapshotTargetSdk32Listener listener, String path) {
        // Any missing precondition returns silently, and the page gets no callback.
        if (TextUtils.isEmpty(path) || listener.activity == null || listener.bridge == null) {
            return;
        }

        // Only API 29 and lower check write permission; newer versions go straight to the
        // MediaStore insert.
        if (Build.VERSION.SDK_INT <= 29) {
            int permissionState =
                ContextCompat.checkSelfPermission(listener.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                listener.pendingPath = path;
                // The save stops here, and any retry happens only through the permission-result
                // callback.
                AlertDialog.Builder builder = new AlertDialog.Builder(listener.host.getActivity());
                builder.setMessage("我们需要申请存储权限，来将图片保存到手机相册中");
                StoragePermissionListener permissionListener = new StoragePermissionListener(listener);
                builder.setPositiveButton("去设置", permissionListener);
                builder.show();
                return;
            }
        }

        try {
            // A false result or a thrown error reports code 1; success reports code 0 with an
            // empty message.
            boolean saved = copyToAlbum(listener.activity, path);
            if (!saved) {
                listener.reportCaptureError();
            } else {
                listener.notifyWeb(0, "");
            }
        } catch (Throwable e) {
            listener.reportCaptureError();
        }
    }

    public static boolean copyToAlbum(Context context, String path) {
        final File file = new File(path);
        if (!file.exists()) {
            // A missing source file fails before any MediaStore row is created.
            return false;
        }

        final ContentValues contentValues = new ContentValues();
        long time = System.currentTimeMillis();
        // The random UUID plus the millisecond time keeps names unique even for saves made in the
        // same millisecond.
        String name = "solvilix_" + UUID.randomUUID().toString() + "_" + time;
        contentValues.put(MediaStore.Images.Media.TITLE, name);
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "扇贝网页截图");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name);

        // The MediaStore date columns take seconds, so milliseconds are divided by 1000: 5432 ms
        // gives 5.
        long seconds = time / 1000;
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, seconds);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, seconds);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later, IS_PENDING 1 keeps the new image hidden until the copy ends,
            // and RELATIVE_PATH files it under DCIM/solvilix.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/solvilix");
        }

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null) {
            // A failed insert leaves nothing to clean up.
            return false;
        }

        log("path: " + file.getAbsolutePath() + " uri: " + uri);

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            out = resolver.openOutputStream(uri);

            if (out == null) {
                return false;
            }

            // Copies in 4096-byte chunks, writing only the bytes each read returned.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Throwable e) {
            // On failure, deletes the row just inserted so no empty entry is left in the album.
            int delRows = resolver.delete(uri, null, null);
            log("write snapshot failed, delete: " + delRows);
            Logger.INSTANCE.e("SnapshotListener", e);
            return false;
        } finally {
            // The finally block closes both streams, even after the early return, and close errors
            // are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.clear();
            // Clearing IS_PENDING publishes the image. The updated row count is only logged, and
            // true is returned whatever it is.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);

            int updateRows = resolver.update(uri, contentValues, null, null);
            log("update: " + updateRows);
        }

        return true;
    }
}
