package com.solvilix.biz.sharing.plugin.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import signin.SignInPlugin;

import v8.h_2;
import v8.t_2;

/**
 * Adapts GoogleSignInManager to SignInPlugin and tags successful sign-ins with the channel.
 */
public class GoogleSignInPlugin implements SignInPlugin {

  public final String channel;
  public final GoogleSignInManager helper;
  public final Activity activity;
  public SignInPlugin.Listener listener;

  public GoogleSignInPlugin(Activity activity, String channel, String clientId) {
    this.activity = activity;
    this.channel = channel;
    this.helper = new GoogleSignInManager(activity, clientId);
  }

  @Override
  public synchronized void signIn() {
    helper.signInListener =
        new GoogleSignInManager.SignInListener() {
          @Override
          public void onSuccess(String idToken, String email) {
            if (listener != null) {
              listener.onSuccess(channel, idToken, email);
            }
          }

          @Override
          public void onCancel() {
            if (listener != null) {
              listener.onCancel();
            }
          }

          @Override
          public void onFailure(int status, String msg) {
            if (listener != null) {
              listener.onFailure(status, msg);
            }
          }
        };
    // If silent sign-in fails, the manager starts the interactive flow, whose result comes back
    // through onActivityResult.
    helper.silentSignIn2(activity);
  }

  /**
   * Handles the explicit sign in result from {@link Activity#onActivityResult(int, int, Intent)}.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Must match the request code passed to startActivityForResult in
    // GoogleSignInManager.silentSignIn2; other codes are ignored.
    if (requestCode == 9002) {
      q7.c_2 signInResult;
      // No result data is reported as an internal error.
      if (data == null) {
        signInResult = new q7.c_2(null, Status.RESULT_INTERNAL_ERROR);
      } else {
        Status status = (Status) data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount resultAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
        if (resultAccount == null) {
          // Without an account, the returned status is kept, or internal error if it is also
          // absent.
          signInResult = new q7.c_2(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
        } else {
          signInResult = new q7.c_2(resultAccount, Status.RESULT_SUCCESS);
        }
      }
      GoogleSignInAccount signInAccount = signInResult.b;

      v8.e_2<GoogleSignInAccount> signInTask;
      if (signInResult.a.isSuccess() && signInAccount != null) {
        signInTask = h_2.b(signInAccount);
      } else {
        ApiException e = io.sentry.config.b_2.f(signInResult.a);
        t_2<GoogleSignInAccount> failedTask = new t_2<>();
        failedTask.h(e);
        signInTask = failedTask;
      }

      try {
        GoogleSignInAccount account = signInTask.e(ApiException.class);
        String idToken = account.getIdToken();
        String email = account.getEmail();
        GoogleSignInManager.SignInListener signInListener = helper.signInListener;
        if (signInListener != null) {
          signInListener.onSuccess(idToken, email);
        }
      } catch (ApiException exception) {
        Log.e("GoogleSignInHelper", "explicitSignIn:error", exception);
        // Null after release(), so late results are dropped.
        GoogleSignInManager.SignInListener signInListener = helper.signInListener;
        if (signInListener != null) {
          int code = exception.getStatusCode();
          String msg = exception.getStatus().getStatusMessage();
          // Both cancel codes are reported as onCancel rather than as a failure.
          if (code == CommonStatusCodes.CANCELED || code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            signInListener.onCancel();
          } else {
            signInListener.onFailure(code, msg);
          }
        }
      }
    }
  }

  @Override
  public void signOut(SignInPlugin.SignOutCallback callback) {
    // Each sign-out replaces the callback, so overlapping sign-outs all report to the latest one.
    helper.resultCallback =
        new GoogleSignInManager.ResultCallback() {
          @Override
          public void onSuccess() {
            if (callback != null) {
              callback.onSuccess();
            }
          }

          @Override
          public void onFailure(int status, String msg) {
            if (callback != null) {
              callback.onFailure(status, msg);
            }
          }
        };
    v8.e_2<Void> task = helper.client.c();
    task.a(new SignInSuccessHandler(helper));
    task.b(new SignInFailureHandler(helper));
  }

  @Override
  public void setListener(SignInPlugin.Listener listener) {
    this.listener = listener;
  }

  @Override
  public synchronized void release() {
    helper.signInListener = null;
  }
}
