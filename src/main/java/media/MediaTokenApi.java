package media;

import com.solvilix.biz.common.model.MediaTokenWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;

import sl.d_2;

public interface MediaTokenApi {
   @GET("/media/token")
   d_2<MediaTokenWrapper> fetchToken(@Query("code") String code, @Query("media_type") String mediaType);
}
