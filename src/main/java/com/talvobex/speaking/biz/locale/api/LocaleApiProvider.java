package com.talvobex.speaking.biz.locale.api;

import android.content.Context;

import app.util3.AppUtils;

public class LocaleApiProvider {

  public static volatile LocaleApiProvider instance;

  /**
   * Synchronized so concurrent first calls build only one api service; later calls return the
   * cached instance.
   */
  public synchronized static LocaleApiProvider get(Context context) {
    if (instance == null) {
      instance = new LocaleApiProvider(
          (LocaleApi) AppUtils.createApiService(context, LocaleApi.class));
    }
    return instance;
  }

  public final LocaleApi api;

  public LocaleApiProvider(LocaleApi api) {
    this.api = api;
  }
}
