/*
 * Shows a downloaded PDF as a vertical list of pages and then hands the same file to an external
 * PDF viewer. onCreate registers the activity as the PdfDownloader callback and starts the
 * download for the intent's URL on Android N or later, or when storage permissions are granted.
 * onDownloadSuccess renders the pages through PdfPageLoader on an io thread and fills the list on
 * the main thread, while onDownloadFailed logs the error and shows a toast. The share menu item
 * and a granted permission result both start the download again; onDestroy unregisters the
 * callback and cancels page loading.
 */
package com.solvilix.biz.web.handler.pdf;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.measurement.internal.t_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.webview.R;

import java.io.File;
import java.util.List;

import logging.Logger;

import rx.internal.util.ScalarSynchronousObservable;

import rx.Subscriber;
import rx.Subscription;

public class PdfPreviewActivity extends BizActivity implements PdfDownloader.DownloadCallback {
    public RecyclerView recyclerView;
    public PdfPageAdapter adapter;
    /**
     * Holds the page-loading subscription so onDestroy can cancel it; each success replaces it.
     */
    public Subscription subscription;

    /**
     * The URL this screen asked for; onDownloadSuccess ignores results for any other URL.
     */
    public String url;

    /**
     * Checked only below Android N, where starting the download requires these permissions.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    @Override
    public Toolbar findBaseToolbar() {
        return findViewById(R.id.toolbar);
    }

    public final boolean hasStoragePermissions() {
        // Returns false as soon as one permission is missing, so both must be granted.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_webview_activity_pdf_preview);
        String title = getIntent().getStringExtra("KEY_INTENT_TITLE");
        adapter = new PdfPageAdapter(this);
        recyclerView = findViewById(R.id.content_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        // This has to be set before download() runs, because an existing file reports success
        // synchronously inside that call.
        PdfDownloader.getInstance(this.getApplicationContext()).callback = this;
        url = getIntent().getStringExtra("KEY_INTENT_URL");
        // On N and above the permissions are not checked at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || hasStoragePermissions()) {
            if (!TextUtils.isEmpty(url)) {
                PdfDownloader.getInstance(getApplicationContext()).download(url);
            }
        } else {
            int theme = t_2.j() ? com.solvilix.base.R.style.SolvilixBase_Dialog_Night : com.solvilix.base.R.style.SolvilixBase_Dialog_Day;
            Context themedContext = new AlertDialog.Builder(this, theme).getContext();
            LayoutInflater inflater = (LayoutInflater) themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback sends later results from the shared downloader nowhere instead of
        // to a destroyed activity.
        PdfDownloader.getInstance(this.getApplicationContext()).callback = null;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.biz_actionbar_webview_share, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share button reruns download, and since the file usually exists by then, success
        // fires at once, rendering the pages again and reopening the viewer.
        if (item.getItemId() == R.id.solvilix_webpage_share_button) {
            if (!TextUtils.isEmpty(url)) {
                PdfDownloader.getInstance(getApplicationContext()).download(url);
            }
            // Tracking runs on both paths, so every menu click is recorded.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void onDownloadSuccess(String s, final File downloadedFile) {
        // TextUtils.equals treats two nulls as equal; a result for another URL, such as one
        // requested by an earlier screen, is dropped.
        if (!TextUtils.equals(s, url)) {
            Logger.logger.w("PdfPreviewActivity", "onDownloadSuccess: url is not equal");
            return;
        }
        // Page rendering runs on an io thread, and the resulting page list is delivered on the
        // main thread.
        subscription = ScalarSynchronousObservable.create(downloadedFile)
                .flatMap(new PdfPageLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        Toast.makeText(getApplication(), "下载失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        List pages = (List) o;
                        // Loading is dismissed before the pages are set, and the viewer launch
                        // below happens after the list is filled.
                        dismissLoading();
                        adapter.setData(pages);
                        Activity activity = PdfPreviewActivity.this;
                        // 打开文件
                        if (downloadedFile != null && downloadedFile.exists()) {
                            try {
                                if (downloadedFile.exists()) {
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加读取权限
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri = Uri.fromFile(downloadedFile);
                                    // Android 7.0兼容处理
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(
                                                activity,
                                                activity.getPackageName() + ".webview.fileprovider",
                                                downloadedFile
                                        );
                                    }
                                    intent.setDataAndType(uri, "application/pdf");
                                    activity.startActivity(intent);
                                } else {
                                    Toast.makeText(activity.getApplication(), "文件不存在，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(activity.getApplication(), "打开文件失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity.getApplication(), "当前文件不存在或者已经被删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void onDownloadFailed(String url, Throwable throwable) {
        String message = "onDownloadFailed: Failed to download from URL: " + url;
        Logger.logger.error("PdfPreviewActivity", message, throwable);
        // Failures can arrive on an io thread from PdfDownloader, so the UI work is posted to the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                Toast.makeText(getApplication(), "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled here; if the permissions are still missing, a toast is
        // shown and the screen closes.
        if (requestCode == 100) {
            if (hasStoragePermissions()) {
                if (!TextUtils.isEmpty(url)) {
                    PdfDownloader.getInstance(getApplicationContext()).download(url);
                }
            } else {
                Toast.makeText(getApplication(), "请打开读写权限哦～", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
