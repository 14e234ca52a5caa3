/*
 * A HashMap filled in its constructor with three callback entries copied from a MediaToken. The
 * token is stored and then read, so a null token throws NullPointerException.
 */
package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.model.MediaToken;

import java.util.HashMap;

class AliYunClientUtil$1 extends HashMap<String, String> {
    public final MediaToken mediaToken;

    public AliYunClientUtil$1(MediaToken mediaToken) {
        this.mediaToken = mediaToken;
        // The key callbackBodyType takes the token's callbackContentType. HashMap accepts null
        // values, so empty token fields become null entries.
        put("callbackUrl", this.mediaToken.callbackUrl);
        put("callbackBody", this.mediaToken.callbackBody);
        put("callbackBodyType", this.mediaToken.callbackContentType);
    }
}
