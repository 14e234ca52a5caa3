package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

/**
 * A one-time token from bayuser/one_time_token.
 */
@Keep
public class Token {
    public String token1;
}
