/*
 * Adapts GoogleSignInManager to the SignInPlugin interface. signIn installs a bridge listener and
 * starts the silent-then-explicit flow, and onActivityResult finishes the explicit flow for
 * request code 9002; both report through the outer listener, tagging successes with channel.
 * signOut stores a callback in the manager's resultCallback and lets SignInSuccessHandler and
 * SignInFailureHandler report the sign-out task's outcome. release detaches the sign-in bridge.
 */
package com.solvilix.biz.sharing.plugin.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

import signin.SignInPlugin;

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
    // Each call replaces the bridge. The bridge forwards to whatever listener holds at callback
    // time, so setListener can come later but must come before results arrive.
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
    helper.silentSignIn2(activity);
  }

  /**
   * Handles the explicit sign in result from {@link Activity#onActivityResult(int, int, Intent)}.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes are ignored, so the host Activity can pass all its results here.
    if (requestCode == 9002) {
      Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);

      try {
        GoogleSignInAccount account = signInTask.getResult(ApiException.class);
        String idToken = account.getIdToken();
        String email = account.getEmail();
        // Read from the manager so that, after release, the result is dropped instead of
        // delivered.
        GoogleSignInManager.SignInListener signInListener = helper.signInListener;
        if (signInListener != null) {
          signInListener.onSuccess(idToken, email);
        }
      } catch (ApiException exception) {
        Log.e("GoogleSignInHelper", "explicitSignIn:error", exception);
        GoogleSignInManager.SignInListener signInListener = helper.signInListener;
        if (signInListener != null) {
          int code = exception.getStatusCode();
          String msg = exception.getStatus().getStatusMessage();
          // Both the generic and the sign-in-specific cancel codes count as a user cancel and go
          // to onCancel; any other code goes to onFailure with the status message.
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
    // The callback goes into the manager's shared slot, so a second signOut before the first
    // completes sends both results to the newer callback.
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
    Task<Void> task = helper.client.signOut();
    task.addOnCompleteListener(new SignInSuccessHandler(helper));
    task.addOnFailureListener(new SignInFailureHandler(helper));
  }

  @Override
  public void setListener(SignInPlugin.Listener listener) {
    this.listener = listener;
  }

  @Override
  public synchronized void release() {
    // Only the sign-in bridge is cleared; listener and resultCallback stay set.
    helper.signInListener = null;
  }
}
