package app.web.audio;

import okhttp3.ResponseBody;

import rl.f_2;
import rl.y_2;
import sl.d_2;

public interface AudioService {

    /**
     * The body is returned unparsed so SaveResponseFunc can stream it to a file.
     */
    @f_2
    d_2<ResponseBody> fetchAudio(@y_2 String url);
}
