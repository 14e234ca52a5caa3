package com.solvilix.biz.sharing.plugin.google;

/**
 * Google sign-in settings the Application hands to ShareService: the channel name that successful
 * sign-ins are tagged with, and the OAuth web client id.
 */
public class GoogleSignInConfig {

    public final String channel;
    public final String clientId;

    public GoogleSignInConfig(String channel, String clientId) {
        this.channel = channel;
        this.clientId = clientId;
    }
}
