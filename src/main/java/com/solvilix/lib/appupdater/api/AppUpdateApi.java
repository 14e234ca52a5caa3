/*
 * Declares a Retrofit service with RxJava Observables: one call fetches package update details for
 * a flavor, and the other streams a package download from any absolute URL.
 */
package com.solvilix.lib.appupdater.api;

import java.io.Serializable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface AppUpdateApi {
  /**
   * Serializable, so an instance can be put into an Intent or Bundle as a whole.
   */
  class AppUpdateInfo implements Serializable {
    public String versionName;
    public int versionCode;
    public String releaseNote;
    public String packageSize;
    public String packageName;
    public String url;
    public String md5;
    public boolean isSilentNotify;
    public String downloadMethod;
  }

  @GET("/lune/gray_package") Observable<AppUpdateInfo> getUpdateInfo(@Query("flavor") String flavor);

  @GET @Streaming Observable<ResponseBody> downloadPackage(@Url String url);
}
