package signin;

import android.app.Activity;

/**
 * Makes sign-in plugins of one channel, each bound to the activity it is created for.
 */
public interface SignInPluginProvider {

    Creator getCreator();

    interface Creator {
        SignInPlugin createPlugin(Activity activity);
    }
}
