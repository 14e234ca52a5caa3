/*
 * Forwards log data from a page to a server. A webview/log URL names the endpoint in its api
 * parameter and carries the JSON body in data. The constructor shares one LogApiProvider across
 * all instances, built with the application context. handleUrl posts the body on an io thread and
 * hands the response to a LogUploadSubscriber wrapped by ApiSubscriber. Missing parameters are
 * skipped and parse errors logged, but a matching URL is always reported as handled.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import net.melsatia.ApiSubscriber;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;
import logging.Logger;
import app.net.ApiClientFactory;
import api.ApiProviderBase;
import rx.Observable;
import rx.schedulers.Schedulers;
import webhost.WebViewHost;

import java.util.regex.Pattern;

public class LogListener extends WebViewListenerAdapter {

    public static final Pattern logPattern = Pattern
            .compile("^solvilix.native.app://webview/log\\?(.+)");

    public final LogApiProvider logApiProvider;

    public LogListener(WebViewHost host) {
        super(host);
        // The application context keeps the shared provider from being tied to this particular
        // activity.
        Context applicationContext = host.getActivity().getApplicationContext();
        LogApiProvider provider;
        // Locked check-and-create, so every LogListener shares one provider instance.
        synchronized (LogApiProvider.class) {
            if (LogApiProvider.instance == null) {
                LogApiProvider.instance = new LogApiProvider(applicationContext);
            }
            provider = LogApiProvider.instance;
        }
        logApiProvider = provider;
    }

    @Override
    public boolean canHandleUrl(String url) {
        return logPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (canHandleUrl(url)) {
            Activity activity = host.getActivity();
            LogApiProvider provider = logApiProvider;
            Logger.instance.i("LogListener", "start upload log");
            try {
                Uri uri = Uri.parse(url);
                String api = uri.getQueryParameter("api");
                // Nothing is sent unless both api and data are non-empty, yet the URL is still
                // consumed.
                if (!TextUtils.isEmpty(api)) {
                    String data = uri.getQueryParameter("data");
                    if (!TextUtils.isEmpty(data)) {
                        // There is no observeOn, so the subscriber also runs on the io thread.
                        provider.api.uploadLog(data, api)
                                .subscribeOn(Schedulers.io())
                                .subscribe(ApiSubscriber.create(
                                        activity,
                                        new LogUploadSubscriber()
                                ));
                    }
                }
            } catch (Throwable t) {
                // Parse errors are only logged as warnings, and the method still returns true
                // below.
                String error = "Uri parse exception." + url + " " + t.getMessage();
                Logger.instance.w("LogListener", error);
            }
            return true;
        }
        return false;
    }


    public static class LogApiProvider extends ApiProviderBase {

        /**
         * Shared instance, created under the LogApiProvider.class lock in the LogListener
         * constructor.
         */
        public static volatile LogApiProvider instance;

        public final LogApi api;

        public LogApiProvider(Context context) {
            super();
            // Uses the regular API client, while FeedbackWebListener builds its media token
            // provider on the debug client.
            api = ApiClientFactory.getInstance(context).service
                    .create(LogApi.class);
        }
    }

    public interface LogApi {
        @Headers("Content-Type: application/json")
        @POST
        Observable<JsonElement> uploadLog(
                @Body String data,
                @Url String api
        );
    }
}
