/*
 * Receives sign-in outcomes from the sensor module that AuthListener.getAuthComponents wires it
 * to. Success passes the email and identity to the pending callback as an authorization code and
 * then clears it, so one request gets one result. Failure and cancel dismiss the loading indicator
 * and notify the page through nativeBridge hooks.
 */
package com.solvilix.biz.web.handler.auth;

import signin.SignInPlugin;

public class GoogleAuthCallback implements SignInPlugin.Listener {

    public final AuthListener listener;

    public GoogleAuthCallback(AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String email, String identity, String token) {
        // With no pending callback, such as a second result after the first cleared it, the
        // success is dropped.
        if (listener.pendingCallback != null) {
            // The token argument is not forwarded; bindCallback sends identity to the server as
            // oauthCode.
            listener.pendingCallback.onAuthorizedWithCode(email, identity);
            listener.pendingCallback = null;
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        AuthListener.dismissLoading(listener);
        // The provider's message is escaped because it is placed inside a single-quoted JavaScript
        // string.
        listener.webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('" + AuthListener.escapeJsString(message) + "')");
    }

    @Override
    public void onCancel() {
        AuthListener.dismissLoading(listener);
        listener.webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthCancelled&&window.nativeBridge.onBindThirdOauthCancelled()");
    }
}
