/*
 * Retrofit service that sends a GET to a full URL given per call and emits the raw body.
 */
package app.web.audio;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

public interface AudioService {

    @GET
    Observable<ResponseBody> fetchAudio(@Url String url);
}
