package com.solvilix.lib.appupdater.api;

import android.content.Context;
import android.text.TextUtils;

import api.ApiProviderBase;


import app.net.ApiConfig;
import app.net.ApiClientFactory;

public class AppUpdateClient extends ApiProviderBase {

  public static volatile AppUpdateClient instance;

  public final AppUpdateApi api;

  public AppUpdateClient(AppUpdateApi api) {
    this.api = api;
  }

  /**
   * The whole method is synchronized, so only one client is ever built. The first caller's context
   * fixes the base URL for every later call.
   */
  public static synchronized AppUpdateClient getInstance(Context context) {
    if (instance == null) {
      String baseUrl = ApiConfig.getApiBaseUrl(context);
      if (TextUtils.isEmpty(baseUrl)) {
        baseUrl = ApiClientFactory.apiBaseUrl;
      }
      // The URL falls back from ApiConfig to the API base to a fixed default, so it is never empty
      // here.
      baseUrl = TextUtils.isEmpty(baseUrl) ? "https://apiv3.example/" : baseUrl;
      instance = new AppUpdateClient(
          ApiClientFactory.getInstanceForUrl(context, baseUrl).service.create(AppUpdateApi.class));
    }
    return instance;
  }
}
