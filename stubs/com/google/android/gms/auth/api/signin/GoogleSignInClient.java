// Stand-in for Play services' GoogleSignInClient (sign-in stand-in). Silent sign-in takes the device's
// first account of type "com.google" (AccountManager); the interactive one is GoogleSignInActivity.
// The ID token is made here from the server client id and the account, and the backend stand-in
// keys Google users by it. The signed-in account is kept in the app's preferences until signOut().
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GoogleSignInClient {

    private static final String PREFS = "com.google.android.gms.signin.standin";
    private static final long TOKEN_LIFETIME_SECS = 3600L;

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /** Signs in the device's Google account without any screen; fails with SIGN_IN_REQUIRED when there is none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        Account deviceAccount = deviceAccount();
        if (deviceAccount == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(signIn(context, deviceAccount, options.getServerClientId(), options.isIdTokenRequested()));
    }

    /** The intent of the interactive sign-in screen; its result carries the extras GoogleSignIn reads. */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("serverClientId", options.getServerClientId());
        intent.putExtra("idTokenRequested", options.isIdTokenRequested());
        return intent;
    }

    public Task<Void> signOut() {
        prefs(context).edit().remove("id").remove("email").remove("idToken").remove("expires").apply();
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return signOut();
    }

    private Account deviceAccount() {
        Account requested = options.getAccount();
        if (requested != null) {
            return requested;
        }
        return firstDeviceAccount(context);
    }

    static Account firstDeviceAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length == 0 ? null : accounts[0];
    }

    static GoogleSignInAccount signIn(Context context, Account deviceAccount, String serverClientId, boolean idTokenRequested) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("id." + deviceAccount.name, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        String idToken = idTokenRequested ? "google." + serverClientId + "." + id : null;
        long expires = System.currentTimeMillis() / 1000L + TOKEN_LIFETIME_SECS;
        GoogleSignInAccount account = new GoogleSignInAccount(id, deviceAccount.name, deviceAccount.name, idToken, expires);
        prefs.edit()
                .putString("id." + deviceAccount.name, id)
                .putString("id", id)
                .putString("email", deviceAccount.name)
                .putString("idToken", idToken)
                .putLong("expires", expires)
                .apply();
        return account;
    }

    static GoogleSignInAccount savedAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("id", null);
        if (id == null) {
            return null;
        }
        String email = prefs.getString("email", null);
        return new GoogleSignInAccount(id, email, email, prefs.getString("idToken", null), prefs.getLong("expires", 0L));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
