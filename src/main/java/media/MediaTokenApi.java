package media;

import com.solvilix.biz.common.model.MediaTokenWrapper;

import rl.f_2;
import rl.t_2;

import sl.d_2;

public interface MediaTokenApi {
   @f_2("/media/token")
   d_2<MediaTokenWrapper> fetchToken(@t_2("code") String code, @t_2("media_type") String mediaType);
}
