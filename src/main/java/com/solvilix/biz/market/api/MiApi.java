/*
 * Retrofit service for one GET to /lune/deeplink with app id, package name and detail style as
 * query parameters, emitting the parsed MiDeepLink.
 */
package com.solvilix.biz.market.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * mi deepLink 接口：
 * 获取用于小米特有的跳转
 */

public interface MiApi {

    @GET("/lune/deeplink")
    Observable<MiDeepLink> getDeepLink(@Query("app_id") String appId,
                                @Query("package_name") String pkg,
                                @Query("detail_style") String style);

    @Keep
    class MiDeepLink {
        public String deeplink;
    }
}
