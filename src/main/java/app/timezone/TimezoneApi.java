/*
 * Retrofit declarations for reading and replacing the user's time zone at /uc/timezone, with each
 * call returning an RxJava Observable.
 */
package app.timezone;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;

import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

public interface TimezoneApi {
    @GET("/uc/timezone")
    Observable<UserTimeZone> getTimezone();

    @PUT("/uc/timezone")
    Observable<UserTimeZone> updateTimezone(@retrofit2.http.Body UserTimeZoneEditBody body);
}
