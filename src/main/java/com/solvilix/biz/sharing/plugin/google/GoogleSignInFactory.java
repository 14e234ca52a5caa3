/*
 * Supplies Google sign-in plugins. It keeps the channel and client id and hands out one Creator,
 * which builds a new GoogleSignInPlugin for each Activity passed in and gives it both values.
 */
package com.solvilix.biz.sharing.plugin.google;

import android.app.Activity;

import signin.SignInPlugin;
import signin.SignInPluginProvider;

public class GoogleSignInFactory implements SignInPluginProvider {

    public final SignInPluginProvider.Creator provider;

    public final String channel;
    public final String clientId;

    public GoogleSignInFactory(String channel, String clientId) {
        this.channel = channel;
        this.clientId = clientId;
        provider = new SignInPluginCreator();
    }

    @Override
    public SignInPluginProvider.Creator getCreator() {
        return provider;
    }

    /**
     * A non-static inner class, so createPlugin reads the enclosing factory's channel and
     * clientId.
     */
    private class SignInPluginCreator implements SignInPluginProvider.Creator {
        SignInPluginCreator() {
        }

        @Override public SignInPlugin createPlugin(Activity activity) {
            return new GoogleSignInPlugin(activity,
                    channel,
                    clientId);
        }
    }
}
