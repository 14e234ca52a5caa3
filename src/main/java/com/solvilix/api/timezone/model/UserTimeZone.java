/*
 * Plain holder pairing a record id and a user id with that user's time zone string.
 */
package com.solvilix.api.timezone.model;

import androidx.annotation.Keep;

@Keep
public class UserTimeZone {

    public String id;
    public String userId;

    /**
     * 用户时区
     */
    public String timezone;
}
