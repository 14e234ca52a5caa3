package media;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import sl.d_2;

public interface DynamicGetApi {
   @GET
   @Streaming
   d_2<ResponseBody> fetchUrl(@Url String url);
}
