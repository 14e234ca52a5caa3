/*
 * Retrofit service for the account endpoints under /bayuser. Each call returns an RxJava
 * Observable that sends its request when subscribed. The SMS send and SMS login calls take an
 * X-API-TOKEN header from the caller. The OAuth callback path is POSTed with LoginData to log in
 * and PUT with RegisterData to register, and both return a UserDetail.
 */
package com.talvobex.speaking.biz.account.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.biz.account.user.sdk.v3bay.RequestLoginWithSms;
import com.solvilix.biz.account.user.sdk.v3bay.RequestSendSms;
import com.solvilix.biz.account.user.sdk.v3bay.Token;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

public interface AccountApi {

	@POST("/bayuser/auth/phone") Observable<UserV3> loginWithSms(
			@Body RequestLoginWithSms requestLoginWithSms,
			@Header("X-API-TOKEN") String xApiToken);

	@POST("/bayuser/sms") Observable<JsonElement> sendSms(
			@Body RequestSendSms requestSendSms,
			@Header("X-API-TOKEN") String xApiToken);

	@POST("/bayuser/auth/callback")
	Observable<UserDetail> loginCallback(@Body LoginData loginData);

	@Keep class LoginData {
		public int isSolvilixApp;
		public String appName;
		public String oauthCode;
	}

	@GET("/bayuser/one_time_token") Observable<Token> getOneTimeToken();

	@GET("/bayuser/user_detail") Observable<UserDetail> getUserDetail();

	@POST("/bayuser/logout") Observable<JsonElement> logout();

	@PUT("/bayuser/auth/callback")
	Observable<UserDetail> registerCallback(@Body RegisterData registerData);

	@Keep class RegisterData {
		public String token;
		public String appName;
	}

	@Keep class TokenTalvobex {
		public String token;
	}
}
