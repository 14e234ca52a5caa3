/*
 * A HashMap filled in its constructor with three callback entries copied from a MediaToken. The
 * token is stored first and then read, so a null token throws NullPointerException.
 */
package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.model.MediaToken;

import java.util.HashMap;

class AliYunClientUtil$2 extends HashMap<String, String> {
    public final MediaToken mediaToken;

    public AliYunClientUtil$2(MediaToken mediaToken) {
        this.mediaToken = mediaToken;
        put("callbackUrl", this.mediaToken.callbackUrl);
        put("callbackBody", this.mediaToken.callbackBody);
        // callbackBodyType is filled from callbackContentType, and any null token field is stored
        // as a null value.
        put("callbackBodyType", this.mediaToken.callbackContentType);
    }
}
