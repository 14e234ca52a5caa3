package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

/**
 * The user bayuser/auth/phone signs in.
 */
@Keep
public class UserV3 extends UserDetail {
}
