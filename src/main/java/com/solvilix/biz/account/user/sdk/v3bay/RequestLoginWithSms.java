package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

/**
 * Body of bayuser/auth/phone: the phone number and the code sent to it.
 */
@Keep
public class RequestLoginWithSms {
    public String phone;
    public String code;
}
