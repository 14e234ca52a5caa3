/*
 * Lifecycle callback that only holds the AuthListener; getAuthComponents registers it on the
 * loader module.
 */
package com.solvilix.biz.web.handler.auth;

import app.controller.LifecycleController;

public class AppleAuthCallback implements LifecycleController.LifecycleCallback {

    public final AuthListener listener;

    public AppleAuthCallback(AuthListener listener) {
        this.listener = listener;
    }

}
