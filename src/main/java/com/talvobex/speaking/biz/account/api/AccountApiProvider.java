/*
 * Lazily creates and caches a single AccountApiProvider that wraps an AccountApi built by
 * AppUtils.createApiService; only the first getInstance caller's context is used.
 */
package com.talvobex.speaking.biz.account.api;

import android.content.Context;

import app.util3.AppUtils;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;

import rx.Observable;

public class AccountApiProvider {

	public static volatile AccountApiProvider instance = null;

	public final AccountApi api;

	public AccountApiProvider(AccountApi api) {
		this.api = api;
	}

	/**
	 * Because the method is synchronized, concurrent first calls still create exactly one
	 * instance.
	 */
	public static synchronized AccountApiProvider getInstance(Context context) {
		if (instance == null) {
			instance = new AccountApiProvider(AppUtils.createApiService(context, AccountApi.class));
		}
		return instance;
	}

	public Observable<UserDetail> getUserDetail() {
		return api.getUserDetail();
	}
}
