package app.timezone;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;

import rl.f_2;
import rl.p_2;

import sl.d_2;

/**
 * Both calls use the same path and differ only in annotation and body.
 */
public interface TimezoneApi {
    @f_2("/uc/timezone")
    d_2<UserTimeZone> getTimezone();

    @p_2("/uc/timezone")
    d_2<UserTimeZone> updateTimezone(@rl.a_2 UserTimeZoneEditBody body);
}
