package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

/**
 * Today's check-in state of the user; status "HAVE_CHECKIN" means the user has checked in today.
 */
@Keep
public class CheckinStatus {
    public String status;
}
