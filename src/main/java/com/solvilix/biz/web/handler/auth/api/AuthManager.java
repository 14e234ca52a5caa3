/*
 * Lazily builds one shared AuthManager whose IAuth client comes from the debug instance of
 * ApiClientFactory.
 */
package com.solvilix.biz.web.handler.auth.api;

import android.content.Context;

import api.ApiProviderBase;

import app.net.ApiClientFactory;

public class AuthManager extends ApiProviderBase {

    public static volatile AuthManager instance;

    public IAuth authService;

    public AuthManager(Context context) {
        authService = ApiClientFactory.getDebugInstance(context).service.create(IAuth.class);
    }

    public synchronized static AuthManager getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance and
        // ignore the context they pass.
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }
}
