/*
 * Finishes a provider sign-out by broadcasting the app logout on success; a failed sign-out does
 * nothing, so no logout broadcast follows.
 */
package com.talvobex.speaking.biz.bootstrap;

import android.app.Activity;

import signin.SignInPlugin;
import app.runtime.AppRuntimeCommands;

public class LogoutRestartCallback implements SignInPlugin.SignOutCallback {

    public final Activity activity;

    public LogoutRestartCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppRuntimeCommands.broadcastLogout(activity);
    }

    @Override
    public void onFailure(int responseCode, String errMsg) {
    }
}
