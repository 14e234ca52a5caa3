package app.tracking;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Returns the raw response so callers can read the status code and body themselves.
 */
public interface TrackApi {

  /*
  The full request url is passed in as the parameter.
   */
  @GET
  Observable<Response<ResponseBody>> track(
      @Url final String url
  );
}
