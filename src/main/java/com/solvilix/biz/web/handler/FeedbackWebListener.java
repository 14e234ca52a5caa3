/*
 * Answers the feedback page's request for a log media key by fetching a token and passing it on to
 * an upload step. handleUrl lazily creates the shared MediaTokenProvider and requests a zip token
 * tagged feedback-log. It maps the token through MediaTokenMapper and delivers the result on the
 * main thread to FeedbackMediaKeySubscriber. sendMediaKey then reads the cache directory on an io
 * thread and maps it through UploadFileFunc with the current attempt count. Both subscriptions are
 * kept in fields so onDestroy can cancel whatever is still running.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.os.Bundle;

import com.solvilix.biz.common.model.MediaToken;

import rx.android.schedulers.AndroidSchedulers;
import services.ServiceLocator;
import media.MediaTokenApi;
import mediatoken.MediaTokenMapper;
import app.net.ApiClientFactory;
import provider.MediaTokenProvider;
import rx.Subscription;
import rx.schedulers.Schedulers;
import storage.file.CacheFileProvider;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

import java.util.regex.Pattern;

/**
 * 处理用户反馈页面相关功能
 */
public class FeedbackWebListener extends WebViewListenerAdapter {

    public WebViewBridge webView;

    public Subscription mediaKeySubscription;
    public Subscription logSubscription;

    /**
     * Matched with find() and without anchors, so the marker may appear anywhere in the URL.
     */
    public static final Pattern logMediaKeyPattern = Pattern
            .compile("solvilix.native.app://feedback/log_media_key");

    public FeedbackWebListener(WebViewHost host) {
        super(host);
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
        this.webView = webView;
    }

    @Override
    public void onDestroy() {
        // Each subscription is checked for null because handleUrl or sendMediaKey may never have
        // run before the host is destroyed.
        if (logSubscription != null && !logSubscription.isUnsubscribed()) {
            logSubscription.unsubscribe();
        }
        if (mediaKeySubscription != null && !mediaKeySubscription.isUnsubscribed()) {
            mediaKeySubscription.unsubscribe();
        }
    }

    @Override
    public boolean canHandleUrl(String url) {
        if (!logMediaKeyPattern.matcher(url).find()) {
            return false;
        }
        // A pattern match alone is not enough: the request is refused when no CacheFileProvider is
        // registered, because sendMediaKey needs one to locate the files.
        CacheFileProvider cacheFileProvider = ServiceLocator.getInstance().get(CacheFileProvider.class);
        if (cacheFileProvider == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleUrl(String url) {
        if (canHandleUrl(url)) {
            Activity activity = host.getActivity();
            MediaTokenProvider provider;
            // Locking on the provider class makes the check-and-create atomic, so all listeners
            // share one MediaTokenProvider built on the debug API client.
            synchronized (MediaTokenProvider.class) {
                if (MediaTokenProvider.instance == null) {
                    MediaTokenProvider.instance = new MediaTokenProvider(
                            ApiClientFactory.getDebugInstance(activity).service.create(MediaTokenApi.class));
                }
                provider = MediaTokenProvider.instance;
            }
            // Stored so onDestroy can unsubscribe. The token request runs on io and the subscriber
            // is called on the main thread.
            logSubscription = provider.api.fetchToken("feedback-log", "zip")
                    .flatMap(new MediaTokenMapper(provider))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FeedbackMediaKeySubscriber(this));

            return true;
        }
        return false;
    }

    public static void sendMediaKey(FeedbackWebListener handler, MediaToken token, int count) {
        // Any count above 2 returns without uploading, so 2 still proceeds while 3 stops.
        if (count > 2) {
            return;
        }
        CacheFileProvider cacheFileProvider = ServiceLocator.getInstance().get(CacheFileProvider.class);
        rx.Scheduler io = Schedulers.io();
        // Both subscribeOn and observeOn use io, so the cache lookup, UploadFileFunc and
        // EmptyFeedbackSubscriber all run off the main thread.
        handler.mediaKeySubscription = cacheFileProvider
                .getCacheDir(handler.host.getActivity())
                .map(new UploadFileFunc(handler, token, count))
                .subscribeOn(io)
                .observeOn(io)
                .subscribe(new EmptyFeedbackSubscriber(handler));
    }
}
