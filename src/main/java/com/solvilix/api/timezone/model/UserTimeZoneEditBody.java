/*
 * Body that carries only the time zone string, used to edit a user's time zone.
 */
package com.solvilix.api.timezone.model;

import androidx.annotation.Keep;

@Keep
public class UserTimeZoneEditBody {

    public String timezone;
}
