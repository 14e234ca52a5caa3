/*
 * Handles in-app links that ask for a web page to be recorded as a video. handleUrl parses the
 * target url, an optional audio url and an estimated time into RecParams, then starts recording
 * once the storage permission is granted. setupRecViews wraps the main web view, builds the
 * progress panel and the snapshot web view, and registers activity callbacks. The snapshot page
 * then sends start, stop and cancel links, which run the FrameDrawer, VideoComposer or
 * cancelRecording. Public fields carry the shared state read by VideoComposer and the subscribers,
 * and notifyComposed reports the result to the main page once per recording.
 */
package com.solvilix.biz.web.handler.webrec;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.webview.R;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;

import config.BuildFlags;

import recording.FrameDrawer;
import app.web.audio.SaveVideoSubscriber;
import app.web.audio.WebRecCountdownSubscriber;
import app.web.audio.AudioCache;
import app.web.audio.AudioService;
import app.web.audio.AudioDownloadFunc;

import webhost.WebViewHost;

import webbridge.WebViewBridge;
import webcore.WebResourceResponse2;
import webcore.WebResourceRequest2;

import resource.WebResourceLoader;

import logging.Logger;

import account.UserManager;

import web.bridge.EmptyWebViewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.internal.util.ScalarSynchronousObservable;
import rx.internal.util.SubscriptionList;

import rx.Observable;

public class WebRecListener extends WebViewListenerAdapter {

    public final Activity activity;
    public WebViewBridge bridge;
    public View webView;
    @Nullable
    public File videoFile;
    @Nullable
    public File audioFile;
    @Nullable
    public File shareFile;
    @Nullable
    public RecParams recParams;
    public BayWebView snapshotWebView;
    public RecProgressPanel progressPanel;
    /**
     * cancelRecording unsubscribes this list and then puts a fresh one in its place, because an
     * unsubscribed SubscriptionList unsubscribes anything added to it right away.
     */
    public SubscriptionList subscriptions = new SubscriptionList();
    /** 确保只触发一次 video composed 事件 */
    public boolean composed = false;
    @Nullable
    public FrameDrawer drawer;
    public AlertDialog permissionDialog;
    /**
     * Created on the first recording that has an audio url, and awaited by VideoComposer before
     * merging. While it is non-null, later recordings start no new download.
     */
    public CountDownLatch audioLatch;

    /**
     * durationMs holds the scaled estimate in milliseconds and is used both for the countdown and
     * as the composition timeout.
     */
    public static final class RecParams {
        public String url;
        public String audioUrl;
        public int durationMs;
    }

    public WebRecListener(@NonNull WebViewHost host) {
        super(host);
        activity = host.getActivity();
    }

    @Override
    public boolean canHandleUrl(String url) {
        // This is a prefix match, so any link under either path is accepted, including its start,
        // stop and cancel sub-links.
        return url != null &&
                (url.startsWith("solvilix.native.app://video/snapshot") ||
                        url.startsWith("solvilix.native.app://video/create"));
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle state) {
        // The bridge is the main page, and notifyComposed later runs script through it.
        this.bridge = webView;
    }

    @Override
    public boolean handleUrl(String url) {
        if (!canHandleUrl(url)) return false;
        try {
            // Views are set up before parsing, so even a link that fails to parse leaves the
            // panel, the snapshot view and the file fields in place.
            setupRecViews();
            final Uri uri = Uri.parse(url);
            final String url1 = uri.getQueryParameter("url");
            final String audioUrl = uri.getQueryParameter("audio_url");
            // A missing or non-numeric estimated_time makes parseInt throw; the catch below only
            // logs it, and the link still counts as handled.
            final int estimatedTime = Integer.parseInt(uri.getQueryParameter("estimated_time"));
            logDebug("url: " + url);
            logDebug("audio: " + audioUrl);
            logDebug("duration: " + estimatedTime);

            final RecParams recParams = new RecParams();
            recParams.url = url1;
            recParams.audioUrl = audioUrl;
            // Example: estimated_time=10 gives 10 × 1.3 × 1000 = 13000 ms.
            recParams.durationMs = (int) (estimatedTime * 1.3 * 1000.0); // 预估时长放大1.3倍，换算为毫秒
            this.recParams = recParams;

            int permission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // An earlier dialog is dismissed first, so repeated links never stack dialogs.
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                permissionDialog = new AlertDialog.Builder(host.getActivity())
                        .setMessage("我们需要申请存储权限，来将视频保存到手机相册中")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The answer arrives in onRequestPermissionsResult, which restarts
                                // recording with the stored recParams.
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0xcc00);
                                dialog.dismiss();
                            }
                        })
                        .create();
                permissionDialog.show();
            } else {
                startRecording(recParams);

            }
        } catch (Throwable e) {
            Logger.logger.e("WebViewRc", e);
        }
        // Every matching link returns true, even after an exception.
        return true;
    }

    /**
     * Starts the audio download if one is needed, arms the progress panel and loads the recording
     * page into the snapshot web view. The drawer itself only starts when that page sends its
     * start link. audioFile and the views must already exist, so setupRecViews has to run first.
     */
    public final void startRecording(@NonNull final RecParams recParams) {
        // prepare audio
        if (!TextUtils.isEmpty(recParams.audioUrl)) {
            final String audioUrl = recParams.audioUrl;
            if (audioLatch == null) {
                audioLatch = new CountDownLatch(1);
                // Deleting the old file first means VideoComposer's existence check only passes
                // once this download has written it again.
                audioFile.delete();
                // Double-checked creation under the AudioCache class lock, so concurrent first
                // calls still build a single shared instance.
                if (AudioCache.instance == null) {
                    synchronized (AudioCache.class) {
                        if (AudioCache.instance == null) {
                            Retrofit.Builder builder = new Retrofit.Builder();
                            builder.baseUrl("http:/www.xuezhou.example");
                            RxJavaCallAdapterFactory factory = RxJavaCallAdapterFactory.create();
                            builder.addCallAdapterFactory(factory);
                            Retrofit retrofit = builder.build();
                            AudioCache.instance = new AudioCache(retrofit.create(AudioService.class));
                        }
                    }
                }
                // A new File with the same path is the single value fed into the download chain.
                final File target = new File(audioFile.getParent(), audioFile.getName());
                // retry(3) resubscribes up to three more times after an error. The download runs
                // on the io scheduler, and its outcome goes to WebRecCountdownSubscriber.
                subscriptions.add(ScalarSynchronousObservable.create(target)
                        .flatMap(new AudioDownloadFunc(AudioCache.instance, audioUrl))
                        .retry(3L)// 失败重试3次
                        .subscribeOn(Schedulers.io())
                        .subscribe(new WebRecCountdownSubscriber(this))
                );
            }
        }
        // A non-positive duration leaves the panel hidden and starts no timer.
        progressPanel.reset(recParams.durationMs);

        // 启动录屏
        snapshotWebView.webView.loadUrl(recParams.url);
    }

    /**
     * A non-null progressPanel marks setup as done, so the views, callbacks and files are only
     * created once.
     */
    public final void setupRecViews() {
        if (progressPanel != null) {// already inited
            return;
        }
        logDebug("init rec webview");
        // wrap web view in fragment
        final View webView = activity.findViewById(R.id.web_view);
        final ViewGroup parent = (ViewGroup) webView.getParent();
        if (!(parent instanceof WebViewRecFragment)) {// 确保只初始化一次
            final ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            // The wrapper takes the web view's old index and layout params, and the web view
            // becomes child 1 of the wrapper, filling it.
            final int index = parent.indexOfChild(webView);
            final ViewGroup fragment = (ViewGroup) LayoutInflater.from(activity)
                    .inflate(R.layout.biz_webview_rec, parent, false);
            // Inserting the wrapper at that index pushes the web view one place on, and the web
            // view is only removed afterwards.
            parent.addView(fragment, index, layoutParams);
            parent.removeView(webView);
            // Index 1 puts the web view above the layout's first child, so the inflated layout
            // must already have at least one child or addView throws.
            fragment.addView(webView, 1,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // 保持屏幕常亮
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressPanel = new RecProgressPanel(activity.findViewById(R.id.progress_container));
        progressPanel.setListener(new RecProgressPanel.RecProgressListener() {
            @Override
            public void onCancelClicked() {
                // false means the page is told the video was cancelled.
                cancelRecording(WebRecListener.this, false);
            }
        });

        snapshotWebView = activity.findViewById(R.id.snapshot_webview);
        snapshotWebView.webView.setWebViewClientListener(new EmptyWebViewListener() {

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                // Only the exact start, stop and cancel links act here, and every link is consumed
                // by returning true.
                if ("solvilix.native.app://video/snapshot/start".equals(url)
                        || "solvilix.native.app://video/create/start".equals(url)) {// 开始录制
                    logDebug("start rc");
                    // The drawer is built once, from the snapshot's raw view and videoFile, and
                    // reused by later recordings.
                    if (drawer == null) {
                        drawer = new FrameDrawer(WebRecListener.this.webView, videoFile);
                    }
                    // Clearing composed lets this recording report its own result.
                    composed = false;
                    // Stopping first ends any earlier draw run before a new thread starts on the
                    // same drawer.
                    drawer.stop(false);
                    drawer.running = true;
                    drawer.thread = new Thread(drawer, "webrc_draw");
                    drawer.thread.start();
                } else if ("solvilix.native.app://video/snapshot/stop".equals(url)
                        || "solvilix.native.app://video/create/stop".equals(url)) {// 结束录制
                    logDebug("end rc");
                    // A stop link that arrives before any start link does nothing.
                    if (drawer != null) {
                        // Composition runs on the computation scheduler and must finish within the
                        // scaled duration (e.g. 13000 ms) or it fails with a timeout. The result
                        // is delivered on the main thread to SaveVideoSubscriber.
                        subscriptions.add(Observable.create(new VideoComposer(WebRecListener.this))
                                .timeout(recParams.durationMs, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SaveVideoSubscriber(WebRecListener.this))
                        );
                    }
                } else if ("solvilix.native.app://video/snapshot/cancel".equals(url)
                        || "solvilix.native.app://video/create/cancel".equals(url)) {// 取消
                    logDebug("cancel rc by front end");
                    // true means the page is not sent a cancellation message.
                    cancelRecording(WebRecListener.this, true);
                }
                return true;
            }

            @Override
            public WebResourceResponse2 shouldInterceptRequest(WebViewBridge webViewBridge, WebResourceRequest2 request) {
                // Only in debug builds are matching requests served by WebResourceLoader. An
                // IOException or a non-matching request falls through to null, so the request
                // loads normally.
                if (BuildFlags.debug) {
                    try {
                        if (WebResourceLoader.canLoad(request)) {
                            return WebResourceLoader.load(((SysWebViewAdapter) webViewBridge).webView.getContext(), request);
                        }
                    } catch (IOException e) {
                    }
                }
                return null;
            }

            @Override
            public boolean checkNativeCall(String url) {
                // Just the four start and stop links are recognised as native calls here.
                return "solvilix.native.app://video/snapshot/start".equals(url) ||
                        "solvilix.native.app://video/snapshot/stop".equals(url) ||
                        "solvilix.native.app://video/create/start".equals(url) ||
                        "solvilix.native.app://video/create/stop".equals(url);
            }
        });
        // FrameDrawer records this raw view, so it has to be set before the page can send its
        // first start link.
        this.webView = snapshotWebView.getRawWebView();

        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public boolean onBackPressed() {
                // Back only cancels while the panel is visible, and in that case the page is told
                // about the cancellation.
                if (progressPanel != null && progressPanel.isDisplaying()) {
                    cancelRecording(WebRecListener.this, false);
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroy() {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                // Destroy cancels without notifying the page, then releases the snapshot web view.
                cancelRecording(WebRecListener.this, true);
                snapshotWebView.webView.release();
            }

            @Override
            public void onPause() {
                // Pausing while the panel is visible cancels and notifies the page; otherwise, or
                // when no panel exists, it cancels without a message.
                cancelRecording(WebRecListener.this, progressPanel == null || !progressPanel.isDisplaying());
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // The request code must match the one passed to requestPermissions in handleUrl.
                if (requestCode == 0xcc00) {// 录屏保存到相册的权限申请回调
                    if (activity != null) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) { // 授权成功
                            logDebug("try to rec again");
                            // handleUrl stored recParams before showing the dialog, so the same
                            // request is retried.
                            if (recParams != null) {
                                startRecording(recParams);
                            }
                        } else {// 授权失败
                            // Code 1 with no file path reports the refusal, subject to the
                            // composed guard.
                            notifyComposed(1, "保存到相册的权限已被拒绝，请前往系统「设置」打开权限", null);
                        }
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onRestoreInstanceState(Bundle state) {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onCreate(Intent intent, Bundle state) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return false;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return false;
            }
        });

        // All three files share one directory. videoFile takes the drawer output, audioFile the
        // downloaded audio, and shareFile the composed result that is saved to the album.
        File dir = new File(com.alibaba.sdk.android.oss.common.utils.a_2.m(UserManager.getUserId(activity), 8, "rc_video"));
        videoFile = new File(dir, "video_track.mp4");
        audioFile = new File(dir, "audio_track.mp3");
        shareFile = new File(dir, "share.mp4");
    }

    /**
     * Drops pending download and composition work, hides the panel and stops the drawer; when
     * cancel is false it also reports code -1 to the page. progressPanel must be non-null, which
     * holds for each caller here, since all of them are registered during or after setupRecViews.
     */
    public static void cancelRecording(final WebRecListener recorder, boolean cancel) {
        recorder.subscriptions.unsubscribe();
        recorder.subscriptions = new SubscriptionList();
        recorder.progressPanel.reset();
        if (recorder.drawer != null) {
            recorder.drawer.stop(false);
        }
        if (!cancel) {
            recorder.notifyComposed(-1, "视频生成已取消", null);
        }
    }

    /**
     * Copies the file into the shared video collection through MediaStore and returns whether the
     * copy finished. The random UUID plus the timestamp keeps each name unique. On Q and later the
     * entry is inserted as pending under Movies and only released after a successful copy.
     */
    public static boolean saveToAlbum(Context context, @NonNull File inVideo) {
        final ContentValues values = new ContentValues();
        final long now = System.currentTimeMillis();
        final String videoName = "xuezhou_share_video_" + UUID.randomUUID().toString() + "_" + now;

        values.put(MediaStore.Video.Media.TITLE, videoName);
        values.put(MediaStore.Video.Media.DESCRIPTION, "学舟活动分享视频");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoName);
        // MediaStore date columns are in seconds, hence the division by 1000.
        values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, now / 1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 将文件标记为写入中
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/xuezhou");
        }
        ContentResolver resolver = context.getContentResolver();
        // A null uri skips the copy and returns false.
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        boolean success = false;
        if (uri != null) {
            OutputStream out = null;
            FileInputStream in = null;
            try {
                out = resolver.openOutputStream(uri);
                // A null stream leaves success false without deleting the inserted entry.
                if (out != null) {
                    in = new FileInputStream(inVideo);
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.flush();
                    success = true;
                }
            } catch (Throwable e) {
                // Any failure during the copy deletes the half-written entry, so no broken video
                // stays in the album.
                int delete = resolver.delete(uri, null, null);
                logDebug("write snapshot failed, delete: " + delete);
                Logger.logger.e("WebViewRc", e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        // ignore
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
            // IS_PENDING is cleared only after a successful copy, which makes the video visible to
            // other apps.
            if (success && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 将文件标记为写完
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                int update = resolver.update(uri, values, null, null);
                logDebug("update: " + update);
            }
        }
        return success;
    }

    /**
     * Calls onVideoComposed on the main page, but only if window.nativeBridge exists there.
     * Without a bridge nothing is sent and composed stays false, so a later call can still report.
     */
    public final void notifyComposed(int code, String message, String filePath) {
        if (composed) {// 确保只调用一次
            return;
        }
        if (bridge != null) {
            composed = true;
            // An empty path uses the two-argument form, e.g. a cancellation sends the message with
            // code -1 and nothing else.
            if (TextUtils.isEmpty(filePath)) {
                bridge.evaluateJavascript(String.format(Locale.US, "window.nativeBridge && window.nativeBridge.onVideoComposed(\"%s\", %d)",
                        message, code));
            } else {
                bridge.evaluateJavascript(String.format(Locale.US, "window.nativeBridge && window.nativeBridge.onVideoComposed(\"%s\", %d, \"%s\")",
                        message, code, filePath));
            }
        }
    }

    public static void logDebug(String message) {
        Logger.logger.i("WebViewRc", message);
    }
}
