/*
 * Wraps a GoogleSignInClient set up to request an ID token for the given web client id.
 * silentSignIn2 first tries a silent sign-in; if that ends in an ApiException, it launches the
 * explicit sign-in screen with request code 9002, and that result must be routed back to
 * GoogleSignInPlugin.onActivityResult. Outcomes go to signInListener, which should be set before
 * the call. resultCallback is a shared slot that the sign-out handlers read.
 */
package com.solvilix.biz.sharing.plugin.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Helper class for Google Sign API.
 */
public class GoogleSignInManager {
    public final GoogleSignInClient client;
    /**
     * Read when the task completes, not when silentSignIn2 is called, so replacing or clearing it
     * in between changes who is told.
     */
    public SignInListener signInListener;
    public ResultCallback resultCallback;

    public GoogleSignInManager(Context context, String webClientId) {
        GoogleSignInOptions options;
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Requesting the ID token here is what lets account.getIdToken return a value later.
        builder.requestIdToken(webClientId);
        options = builder.build();

        client = GoogleSignIn.getClient(context, options);
    }

  /**
   * Tries a silent sign in and starts the explicit sign in flow if it fails.
   */
    public void silentSignIn2(final Activity activity) {
        // Reuses a saved sign in made with compatible options, else tries a silent sign in.
        Task<GoogleSignInAccount> task = client.silentSignIn();

        OnCompleteListener<GoogleSignInAccount> successHandler = new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> completedTask) {
                // onComplete also runs for failed tasks. getResult then throws the ApiException,
                // which leads to the explicit sign-in instead of a listener callback.
                try {
                    GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                    String idToken = account.getIdToken();
                    String email = account.getEmail();
                    if (signInListener != null) {
                        signInListener.onSuccess(idToken, email);
                    }
                } catch (ApiException e) {
                    Log.w("GoogleSignInHelper", "silentSignIn:error", e);
                    Intent intent = client.getSignInIntent();
                    // 9002 must equal the request code that GoogleSignInPlugin.onActivityResult
                    // checks, or the explicit result is ignored.
                    activity.startActivityForResult(intent, 9002);
                }
            }
        };

        OnFailureListener failureHandler = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only logs; no listener is told from here.
                Log.e("GoogleSignInHelper", e.toString());
            }
        };

        task.addOnCompleteListener(successHandler);
        task.addOnFailureListener(failureHandler);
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
