/*
 * Saves an image named by a web page to the album. A save_to_album URL carries the image in its
 * url query parameter, either as a remote address or as a base64 data URI. handleUrl first checks
 * both storage permissions. When any is missing, it remembers the URL, explains the need in a
 * dialog and asks the system. The activity callback registered in the constructor later replays
 * the remembered URL or reports failure to the page. With permissions in place, Glide loads the
 * image as a bitmap into a SaveImageTarget, and failures reach the page through
 * window.imageSaveToAlbum.
 */
package com.solvilix.biz.web.handler;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

import java.util.regex.Pattern;

/**
 * 图片下载
 */
public class ImageDownloadListener extends WebViewListenerAdapter {

    /**
     * Request code that ties the result in onRequestPermissionsResult back to the request made
     * from the dialog in handleUrl.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_ID = 4288;

    /**
     * Anchored at both ends, so it only matches after the query string has been stripped, as
     * canHandleUrl and handleUrl both do first.
     */
    public static final Pattern saveImagePattern =
            Pattern.compile("^solvilix.native.app://image/save_to_album$");

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public WebViewBridge webView;

    /**
     * Holds the URL while the permission dialog and system request are pending. It is set when
     * permissions are missing and cleared once the result arrives.
     */
    public String pendingUrl;

    public ImageDownloadListener(WebViewHost host) {
        super(host);

        // Only onRequestPermissionsResult does real work here; the other callbacks do nothing
        // beyond tracking or returning false, so they never consume an event.
        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override public void onResume() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override public void onSaveInstanceState(Bundle savedState) {

            }

            @Override public void onRestoreInstanceState(Bundle savedState) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return false;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Records the menu selection through the tracking helper, then returns false so
                // the host still handles the item.
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Results for any other request code return false so other callbacks can claim
                // them.
                if (requestCode == REQUEST_EXTERNAL_STORAGE_ID) {
                    boolean isGranted = false;
                    // An empty result array, as when the system interrupts the request, counts as
                    // denied; otherwise every entry must be PERMISSION_GRANTED.
                    if (grantResults.length > 0) {
                        isGranted = true;
                        for (int grant: grantResults) {
                            if (grant != PackageManager.PERMISSION_GRANTED) {
                                isGranted = false;
                                break;
                            }
                        }
                    }
                    if (isGranted) {
                        // Replays the stored URL. Permissions are now held, so handleUrl goes
                        // straight to the image load, and a null stored URL simply returns false
                        // there.
                        handleUrl(pendingUrl);
                    } else {
                        notifySaveResult(ImageDownloadListener.this, "没有访问相册的权限");
                    }
                    // Cleared after the replay so a later result with this code never reuses an
                    // old URL.
                    pendingUrl = null;
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean canHandleUrl(String url) {
        // Any parse failure is logged and treated as not handled rather than thrown to the caller.
        try {
            Uri uri = Uri.parse(url);
            uri = uri.buildUpon().clearQuery().build();
            url = uri.toString();
            return saveImagePattern.matcher(url).find();
        } catch (Throwable e) {
            Logger.instance.error("ImageDownloadListener", e);
            return false;
        }
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
        this.webView = webView;
    }

    @Override
    public boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            String error = "parse uri error. " + e.getMessage() + ", url: " + url;
            Logger.instance.e("ImageDownloadListener", error);
            return false;
        }

        // The pattern is checked again here because the permission callback calls handleUrl
        // directly, without going through canHandleUrl.
        String clearedUrl = uri.buildUpon().clearQuery().build().toString();
        if (!saveImagePattern.matcher(clearedUrl).find()) {
            return false;
        }

        // Read from the original uri, since the query was removed only from the copy used for
        // matching.
        String src = uri.getQueryParameter("url");
        Activity activity = host.getActivity();
        boolean isGranted = true;
        for (String perm: storagePermissions) {
            int status = ContextCompat.checkSelfPermission(activity, perm);
            if (status != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        if (!isGranted) {
            // Stored before the dialog so the permission callback can replay it once the user
            // answers.
            pendingUrl = url;
            AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
            builder.setMessage("我们需要申请存储权限，来将图片保存到手机相册中");
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(host.getActivity(), storagePermissions,
                            REQUEST_EXTERNAL_STORAGE_ID);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dismissing the dialog without pressing the button tells the page that
                    // permission is needed.
                    notifySaveResult(ImageDownloadListener.this, "需要申请权限");
                }
            });
            builder.show();
        } else {
            SaveImageTarget request = new SaveImageTarget(this);
            // Only these four data URI prefixes are decoded locally; any other src, including an
            // empty one, is handed to Glide as a string.
            boolean isBase64Image = !TextUtils.isEmpty(src) &&
                    (src.startsWith("data:image/png;base64,")
                    || src.startsWith("data:image/*;base64,")
                    || src.startsWith("data:image/jpg;base64,")
                    || src.startsWith("data:image/jpeg;base64,"));
            if (isBase64Image) {
                // Takes the payload after the comma, e.g. the part following
                // data:image/png;base64, is what gets base64-decoded into bytes.
                String base64Data = src.split(",")[1];
                byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
                Glide.with(host.getActivity()).asBitmap().load(bytes).into(request);
            } else {
                Glide.with(host.getActivity()).asBitmap().load(src).into(request);
            }
        }

        // Returns true whenever the URL matched, even while the save waits on permissions, so the
        // URL is consumed.
        return true;
    }

    public static void notifySaveResult(ImageDownloadListener handler, String result) {
        // Calls the page with 1 and the message in double quotes, e.g.
        // window.imageSaveToAlbum(1,"需要申请权限"). It needs attachWebView to have stored the bridge.
        String script = "window.imageSaveToAlbum(1,\"" + result + "\")";
        handler.webView.evaluateJavascript(script);
    }
}
