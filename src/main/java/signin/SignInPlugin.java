package signin;

import android.content.Intent;

/**
 * One third-party sign-in channel bound to an activity. signIn starts the flow; a flow that opens
 * another screen gets its result back through onActivityResult.
 */
public interface SignInPlugin {

    void signIn();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void signOut(SignOutCallback callback);

    void setListener(Listener listener);

    void release();

    interface Listener {
        /**
         * channel names the provider, e.g. "speaking_sign_with_google".
         */
        void onSuccess(String channel, String idToken, String email);

        void onCancel();

        void onFailure(int status, String msg);
    }

    interface SignOutCallback {
        void onSuccess();

        void onFailure(int status, String msg);
    }
}
