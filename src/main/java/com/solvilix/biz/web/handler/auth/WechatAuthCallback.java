/*
 * Share callback that only holds the AuthListener; getAuthComponents registers it on the web view
 * module.
 */
package com.solvilix.biz.web.handler.auth;

import app.share2.ShareSession;

public class WechatAuthCallback implements ShareSession.ShareCallback {

    public final AuthListener listener;

    public WechatAuthCallback(AuthListener listener) {
        this.listener = listener;
    }
}
