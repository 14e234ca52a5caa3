/*
 * Declares Retrofit endpoints that return RxJava Observables: one loads the paged list of LangRef
 * language references, and one posts user settings as string key-value pairs.
 */
package com.talvobex.speaking.biz.locale.api;

import androidx.annotation.Keep;

import com.talvobex.speaking.base.model.Page;
import com.talvobex.speaking.biz.partner.api.PartnersApi;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface LocaleApi {

  @GET("moses/lang_refs")
  Observable<Page<LangRef>> getLangRefs();

  @POST("moses/user_settings")
  Observable<PartnersApi.UserSetting> updateUserSettings(@Body Map<String, String> settings);

  @Keep
  class LangRef {

    public String code;
    public String nativeName;
    public String englishName;
    public String id;
  }
}
