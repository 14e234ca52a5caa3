package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

/**
 * Body of bayuser/sms: the phone number (with country prefix) to send a code to, and the kind of
 * code asked for.
 */
@Keep
public class RequestSendSms {
    public String phone;
    public int type;

    public RequestSendSms(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }
}
