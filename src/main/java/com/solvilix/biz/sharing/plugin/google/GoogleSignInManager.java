package com.solvilix.biz.sharing.plugin.google;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.view.r_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.Executor;

import r7.n_2;
import r7.o_2;

import t7.h_2;

import u7.j_2;

import v8.t_2;

import w7.i_2;
import w7.z_2;

/**
 * Helper class for Google Sign API.
 */
public class GoogleSignInManager {
    public final q7.a_2 client;
    public SignInListener signInListener;
    public ResultCallback resultCallback;

    /**
     * Requesting an ID token with the web client ID makes accounts carry getIdToken for server
     * verification.
     */
    public GoogleSignInManager(Context context, String webClientId) {
        GoogleSignInOptions options;
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(webClientId);
        options = builder.build();

        client = new q7.a_2(context, options);
    }

  /**
   * Tries a silent sign in and starts the explicit sign in flow if it fails.
   */
    public void silentSignIn2(final Activity activity) {
        q7.a_2 signInClient = client;
        com.google.android.gms.common.api.c_2 apiClient = signInClient.h;
        Context context = signInClient.a;
        GoogleSignInOptions options = (GoogleSignInOptions) signInClient.d;
        boolean noImplementation = signInClient.d() == 3;
        z7.a_2 logger = n_2.a;
        logger.a("silentSignIn()");
        logger.a("getEligibleSavedSignInResult()");
        Objects.requireNonNull(options, "null reference");

        // Reuse the saved sign in when it was made with compatible options.
        o_2 optionsStorage = o_2.a(context);
        GoogleSignInOptions savedOptions;
        // Storage fields are read under its own lock.
        synchronized (optionsStorage) {
            savedOptions = optionsStorage.c;
        }
        q7.c_2 savedResult = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.getAccount();
            Account requestedAccount = options.getAccount();
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount))
                    && !options.isServerAuthCodeRequested()
                    && ((!options.isIdTokenRequested()
                    || savedOptions.isIdTokenRequested()
                    && i_2.a(options.getServerClientId(), savedOptions.getServerClientId()))
                    && new HashSet<>(savedOptions.getScopes()).containsAll(new HashSet<>(options.getScopes())))) {
                o_2 accountStorage = o_2.a(context);
                GoogleSignInAccount savedSignInAccount;
                synchronized (accountStorage) {
                    savedSignInAccount = accountStorage.b;
                }
                if (savedSignInAccount != null && !savedSignInAccount.isExpired()) {
                    savedResult = new q7.c_2(savedSignInAccount, Status.RESULT_SUCCESS);
                }
            }
        }

        j_2 pendingResult;
        if (savedResult != null) {
            logger.a("Eligible saved sign in result found");
            BasePendingResult result = new h_2<>(apiClient);
            result.f(savedResult);
            pendingResult = new j_2<>(result);
        } else if (noImplementation) {
            q7.c_2 failedResult = new q7.c_2(null, new Status(4));
            BasePendingResult result = new h_2<>(apiClient);
            result.f(failedResult);
            pendingResult = new j_2<>(result);
        } else {
            logger.a("trySilentSignIn()");
            com.google.android.gms.common.api.internal.a_2 signInCall =
                    apiClient.a(new r7.h_2(apiClient, context, options));
            pendingResult = new j_2<>(signInCall);
        }

        // Turns the pending result into a task so success and failure handlers can be attached.
        q7.i_2 resultConverter = q7.a_2.k;
        r_2 statusConverter = w7.j_2.a;
        v8.f_2 taskSource = new v8.f_2<>();
        z_2 statusListener = new z_2(pendingResult, taskSource, resultConverter, statusConverter);
        pendingResult.a.b(statusListener);
        t_2 task = taskSource.a;

        v8.b_2<GoogleSignInAccount> successHandler = new v8.b_2<GoogleSignInAccount>() {
            @Override
            public void d(v8.e_2<GoogleSignInAccount> completedTask) {
                try {
                    GoogleSignInAccount account = completedTask.e(ApiException.class);
                    String idToken = account.getIdToken();
                    String email = account.getEmail();
                    if (signInListener != null) {
                        signInListener.onSuccess(idToken, email);
                    }
                } catch (ApiException e) {
                    Log.w("GoogleSignInHelper", "silentSignIn:error", e);
                    q7.a_2 failedClient = client;
                    Context clientContext = failedClient.a;
                    int implementation = failedClient.d();
                    Intent intent;
                    if (implementation == 3) {
                        n_2.a.a("getFallbackSignInIntent()");
                        intent = n_2.a(clientContext, (GoogleSignInOptions) failedClient.d);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    } else if (implementation == 4) {
                        intent = n_2.a(clientContext, (GoogleSignInOptions) failedClient.d);
                    } else {
                        n_2.a.a("getNoImplementationSignInIntent()");
                        intent = n_2.a(clientContext, (GoogleSignInOptions) failedClient.d);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    }
                    // 9002 must stay in step with GoogleSignInPlugin.onActivityResult.
                    activity.startActivityForResult(intent, 9002);
                }
            }
        };

        v8.c_2 failureHandler = new v8.c_2() {
            @Override
            public void onFailure(Exception e) {
                Log.e("GoogleSignInHelper", e.toString());
            }
        };

        task.a(successHandler);
        task.b(failureHandler);
        v8.a_2 cancelHandler = new v8.a_2() {};
        Executor executor = v8.g_2.a;
        v8.j_2 cancelRegistration = new v8.j_2(executor, cancelHandler);
        task.b.a(cancelRegistration);
        task.j();
    }

  /**
   * Callback for sign out result.
   */
  public interface ResultCallback {
    void onSuccess();

    void onFailure(int status, String msg);
  }

  /**
   * Callback for sign in state change.
   */
  public interface SignInListener {
    void onSuccess(String idToken, String email);

    void onCancel();

    void onFailure(int status, String msg);
  }
}
