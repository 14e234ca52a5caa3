/*
 * Declares a streamed GET to a full URL given on each call, emitting the raw response body.
 */
package media;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DynamicGetApi {
   @GET
   @Streaming
   Observable<ResponseBody> fetchUrl(@Url String url);
}
