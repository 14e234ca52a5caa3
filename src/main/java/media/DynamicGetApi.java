package media;

import okhttp3.z_2;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DynamicGetApi {
   @GET
   @Streaming
   Observable<z_2> fetchUrl(@Url String url);
}
