/*
 * Requests a media token with a GET on /media/token, sending code and mediaType as query
 * parameters.
 */
package media;

import com.solvilix.biz.common.model.MediaTokenWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MediaTokenApi {
   @GET("/media/token")
   Observable<MediaTokenWrapper> fetchToken(@Query("code") String code, @Query("media_type") String mediaType);
}
