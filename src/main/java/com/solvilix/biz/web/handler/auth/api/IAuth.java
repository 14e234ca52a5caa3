/*
 * Declares HTTP POST endpoints that complete Google and Apple sign-in, each sending a JSON body
 * built from public fields and emitting the raw JSON response as an rx Observable.
 */
package com.solvilix.biz.web.handler.auth.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.POST;

import rx.Observable;

public interface IAuth {

    @POST("/bayuser/auth/google/callback")
    Observable<JsonElement> loginWithGoogle(@retrofit2.http.Body GoogleAuthBody body);

    @Keep
    class GoogleAuthBody {
        public String oauthCode;
        public int isSolvilixApp;
        public String appName;
    }

    @POST("/bayuser/auth/apple/callback")
    Observable<JsonElement> loginWithApple(@retrofit2.http.Body AppleAuthBody body);

    @Keep
    class AppleAuthBody {
        public String oauthCode;
        public int isSolvilixApp;
        public String appName;
        /**
         * The Apple body differs from the Google body only by this nested object carrying the
         * identity token.
         */
        public AppleExtraData extraData;
    }

    @Keep
    class AppleExtraData {
        public String identityToken;
    }
}
