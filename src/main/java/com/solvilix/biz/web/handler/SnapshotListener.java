/*
 * Handles three page-issued URL commands that capture web content and save it to the photo album,
 * and reports the outcome back to the page through a JavaScript callback. Whole-page and region
 * captures go through the attached WebViewBridge with a SnapshotCallback. A URL capture starts
 * WebViewSnapshotActivity for result and comes back through the host's onActivityResult hook,
 * which passes the file to saveImage. saveImage writes the file into MediaStore or, when storage
 * permission is missing, parks the path in pendingPath and shows a dialog; the permission-result
 * hook later retries with that path. attachWebView must run first, because bridge starts out null.
 */
package com.solvilix.biz.web.handler;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.regex.Pattern;

import logging.Logger;
import webbridge.WebViewBridge;
import webhost.WebViewHost;
import webhost.WebViewHost.ActivityCallbacks;

public class SnapshotListener extends WebViewListenerAdapter {
    /**
     * The region and URL patterns are anchored only at the start, so query parameters may follow;
     * the content pattern ends with $ and must match the whole string.
     */
    public static final Pattern captureRegionPattern = Pattern.compile("^solvilix.native.app://webview/capture_region/save_to_album");
    public static final Pattern captureContentPattern = Pattern.compile("^solvilix.native.app://webview/capture_content/save_to_album$");
    public static final Pattern captureUrlPattern = Pattern.compile("^solvilix.native.app://webview/capture_url/save_to_album");

    /**
     * Image path waiting for storage permission, set by saveImage and reused when a permission
     * result with code 56576 arrives.
     */
    public String pendingPath;
    /**
     * Set by attachWebView; while it is null, every capture and every JavaScript callback is
     * skipped.
     */
    public WebViewBridge bridge;
    /**
     * Host activity cast to BizActivity in the constructor; the cast throws ClassCastException for
     * any other activity type.
     */
    public final BizActivity activity;

    public SnapshotListener(WebViewHost host) {
        super(host);

        this.activity = (BizActivity) host.getActivity();

        // Lifecycle hooks registered on the host; only the options-item, permission-result and
        // activity-result hooks have bodies, and the boolean hooks that do nothing return false.
        host.addActivityCallbacks(new ActivityCallbacks() {
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Reports the item to analytics and returns false, leaving the selection
                // unconsumed.
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Results with another request code are declined by returning false; for 56576 the
                // result is consumed even when no save follows.
                if (requestCode != 56576 ||
                        SnapshotListener.this.activity == null) {
                    return false;
                }

                // Permission state is read again here rather than taken from grantResults; a
                // denial reports code -1 to the page.
                if (ContextCompat.checkSelfPermission(SnapshotListener.this.activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    logInfo("permission denied");
                    SnapshotListener.this.callbackToJs(-1, "没有访问相册的权限");
                } else {
                    logInfo("try to save img again");
                    // A retry happens only if saveImage parked a path earlier; pendingPath is not
                    // cleared here, so a later grant retries the same path.
                    if (!TextUtils.isEmpty(pendingPath)) {
                        saveImage(SnapshotListener.this, pendingPath);
                    }
                }
                return true;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != 56576) {
                    return;
                }

                // A resultCode of 400 or a missing intent counts as failure; otherwise the
                // snapshot activity's file path goes to saveImage, which itself ignores an empty
                // path.
                if (resultCode == 400 || data == null) {
                    reportSaveFailure();
                } else {
                    String path = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
                    saveImage(SnapshotListener.this, path);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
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
            public void onDestroy() {
            }


            @Override
            public void onStop() {

            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onCreate(Intent data, Bundle options) {
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {

            }

            @Override
            public void onPause() {

            }
        });
    }

    @Override
    public boolean canHandleUrl(String url) {
        // Matches any of the three capture commands; order does not matter here, unlike in
        // handleUrl.
        return captureContentPattern.matcher(url).find() || captureRegionPattern.matcher(url).find() ||
               captureUrlPattern.matcher(url).find();
    }

    @Override
    public void attachWebView(WebViewBridge bridge, Bundle savedInstanceState) {
        this.bridge = bridge;
    }

    // local content snapshot
    // snapshot region
    // snapshot url
    @Override
    public boolean handleUrl(String url) {
        // The exact content pattern is tested first; the region and URL patterns are prefix
        // matches and are tried after it.
        if (captureContentPattern.matcher(url).find()) {
            if (this.bridge != null) {
                // Captures the current page on channel 1 << 21, that is 2097152.
                this.bridge.captureCurrent(CHANNEL_SOLVILIX_ACTIVITY_ID,
                        new SnapshotCallback(this));
            }

            return true;
        } else if (captureRegionPattern.matcher(url).find()) {

            try {
                Uri uri = Uri.parse(url);

                // Missing or non-numeric parameters become -1 and are passed to captureRegion as
                // they are; for example, ?x=10.6&y=abc gives x=10 and y=-1.
                int x = parseIntOrDefault(uri.getQueryParameter("x"));
                int y = parseIntOrDefault(uri.getQueryParameter("y"));

                int width = parseIntOrDefault(uri.getQueryParameter("width"));
                int height = parseIntOrDefault(uri.getQueryParameter("height"));

                if (this.bridge != null) {
                    this.bridge.captureRegion(x, y, width, height, CHANNEL_SOLVILIX_ACTIVITY_ID,
                            new SnapshotCallback(this));
                }
            } catch (Exception e) {
                // A parse failure reports the URL as unhandled, whereas the URL-capture branch
                // logs the failure and still returns true.
                return false;
            }
            return true;
        } else if (captureUrlPattern.matcher(url).find()) {

            try {
                Uri uri = Uri.parse(url);
                String snapshotUrl = uri.getQueryParameter("url");

                // Without a url parameter nothing is started, but the command still counts as
                // handled.
                if (!TextUtils.isEmpty(snapshotUrl)) {
                    String widthStr = uri.getQueryParameter("width");
                    String heightStr = uri.getQueryParameter("height");

                    int width = parseIntOrDefault(widthStr);
                    int height = parseIntOrDefault(heightStr);

                    ComponentActivity activity = this.activity;
                    if (activity != null) {
                        // The result returns through onActivityResult with the same request code
                        // 56576.
                        activity.startActivityForResult(
                                WebViewSnapshotActivity.createIntent(activity, snapshotUrl, CHANNEL_SOLVILIX_ACTIVITY_ID, width, height),
                                56576);
                    }
                }
            } catch (Throwable e) {
                Logger.logger.logException("SnapshotListener", e);
            }

            return true;
        }

        return false;
    }

    /**
     * Parses through Double, so decimals truncate toward zero: "12.9" gives 12 and "-3.9" gives
     * -3. Values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and null, empty or
     * non-numeric input gives -1.
     */
    public static int parseIntOrDefault(String s) {
        try {
            return Double.valueOf(s).intValue();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static void logInfo(String info) {
        Logger.logger.i("SnapshotListener", info);
    }

    /**
     * Copies an image file into MediaStore's external images collection. Returns true only when
     * the row was inserted and the whole file was written. Returns false without touching
     * MediaStore if the file does not exist, and also false if insert returns null, no output
     * stream opens, or the copy throws.
     */
    public static boolean saveToMediaStore(Context context, String imageFilePath) {
        File imgFile = new File(imageFilePath);

        if (!imgFile.exists()) {
            return false;
        }

        ContentValues values = new ContentValues();
        long nowMillis = System.currentTimeMillis();
        // A random UUID plus the current millisecond time keeps each display name distinct, for
        // example acme_<uuid>_1234567.
        String displayName = "acme_" + UUID.randomUUID().toString() + "_" +
                             nowMillis;

        values.put(MediaStore.Images.Media.TITLE, displayName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Acme网页截图");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put("_display_name", displayName);

        // The MediaStore date columns hold seconds, so the milliseconds are divided by 1000; 5500
        // ms becomes 5.
        long nowSeconds = nowMillis / 1000;

        values.put(MediaStore.Images.Media.DATE_ADDED, nowSeconds);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, nowSeconds);

        // On API 29 and later the row is marked pending while its bytes are written and is placed
        // under DCIM/acme; earlier versions set neither column.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("is_pending", 1);
            values.put("relative_path", Environment.DIRECTORY_DCIM + "/acme");
        }

        ContentResolver resolver = context.getContentResolver();

        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

        if (uri == null) {
            return false;
        }

        logInfo("path: " + imgFile.getAbsolutePath() + " uri: " + uri);

        BufferedInputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(new FileInputStream(imgFile));
            out = resolver.openOutputStream(uri);

            if (out != null) {
                byte buf[] = new byte[4096];
                int length;

                while ((length = in.read(buf)) != -1) {
                    out.write(buf, 0, length);
                }

                out.flush();
            } else {
                return false;
            }
        } catch (Throwable e) {
            // A failed copy deletes the inserted row so that no empty entry remains, and logs how
            // many rows were removed.
            logInfo("write snapshot failed, delete: " + resolver.delete(uri,
                    null, null));
            Logger.logger.logException("SnapshotListener", e);
            return false;
        } finally {
            // Streams are closed output first, and close errors are ignored because the outcome is
            // already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        // Clearing the pending flag publishes the finished image; this happens only after the
        // streams have been closed.
        if (Build.VERSION.SDK_INT >= 29) {
            values.clear();
            values.put("is_pending", 0);
            logInfo("update: " + resolver.update(uri, values, null, null));
        }

        return true;
    }

    public final void reportSaveFailure() {
        callbackToJs(RESULT_CODE_FAILED, "保存失败");
    }

    /**
     * Calls the page's onWebViewCaptureSaveToAlbum only if window.nativeBridge defines it; the
     * message is placed inside double quotes without escaping, so it must not contain a quote or a
     * backslash.
     */
    public final void callbackToJs(int resultCode, String message) {
        if (bridge != null) {
            bridge.evaluateJavascript(String.format(
                    "if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(%s, \"%s\")",
                    resultCode, message));
        }
    }

    /**
     * Returns silently when the path is empty or the activity or bridge is missing, so the page
     * gets no callback in those cases. With storage permission the file is saved and the page gets
     * code 0, or failure code 1. Without permission the path is parked in pendingPath and a dialog
     * is shown instead.
     */
    public static void saveImage(SnapshotListener listener, String path) {
        if (TextUtils.isEmpty(path) ||
                listener.activity == null || listener.bridge == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(listener.activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listener.pendingPath = path;

            // The dialog's positive button is wired to StoragePermissionClickListener with this
            // listener; the save is retried later through onRequestPermissionsResult.
            new AlertDialog.Builder(listener.host.getActivity())
                    .setMessage("我们需要申请存储权限，来将图片保存到手机相册中")
                    .setPositiveButton("去设置", new StoragePermissionClickListener(listener))
                    .show();
        } else {
            try {
                if (saveToMediaStore(listener.activity, path)) {
                    listener.callbackToJs(RESULT_CODE_SUCCEEDED, "");
                } else {
                    listener.reportSaveFailure();
                }
            } catch (Throwable e) {
                listener.reportSaveFailure();
            }
        }
    }

    /**
     * Equals 2097152 and is passed both to bridge captures and to
     * WebViewSnapshotActivity.createIntent.
     */
    static final int CHANNEL_SOLVILIX_ACTIVITY_ID =
            1 << 21;

    private final static int RESULT_CODE_SUCCEEDED = 0;
    private final static int RESULT_CODE_FAILED = 1;
}
