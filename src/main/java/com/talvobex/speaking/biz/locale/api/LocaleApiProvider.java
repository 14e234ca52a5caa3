/*
 * Keeps one LocaleApiProvider for the whole process, built from the Retrofit service that AppUtils
 * creates. Its two methods forward to that service, and updateLangRef wraps a single language id
 * in the settings map the endpoint takes.
 */
package com.talvobex.speaking.biz.locale.api;

import android.content.Context;

import app.util3.AppUtils;
import com.talvobex.speaking.base.model.Page;
import com.talvobex.speaking.biz.partner.api.PartnersApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LocaleApiProvider {

  public static volatile LocaleApiProvider instance;

  /**
   * Synchronized, so several first calls at once still create only one instance. Later calls
   * ignore the Context they pass.
   */
  public synchronized static LocaleApiProvider getInstance(Context context) {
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

  public Observable<Page<LocaleApi.LangRef>> fetchLangRefs() {
    return api.getLangRefs();
  }

  /**
   * Saves the chosen language (a lang_refs id) as the user's setting.
   */
  public Observable<PartnersApi.UserSetting> updateLangRef(String langRefId) {
    Map<String, String> settings = new HashMap<>();
    // The map holds only this key, so only the language setting is posted.
    settings.put("lang_ref_id", langRefId);
    return api.updateUserSettings(settings);
  }
}
