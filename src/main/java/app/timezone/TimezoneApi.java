package app.timezone;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;

import retrofit2.http.GET;
import retrofit2.http.PUT;

import sl.d_2;

/**
 * Both calls use the same path and differ only in annotation and body.
 */
public interface TimezoneApi {
    @GET("/uc/timezone")
    d_2<UserTimeZone> getTimezone();

    @PUT("/uc/timezone")
    d_2<UserTimeZone> updateTimezone(@retrofit2.http.Body UserTimeZoneEditBody body);
}
