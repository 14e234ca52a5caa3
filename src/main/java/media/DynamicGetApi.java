package media;

import okhttp3.z_2;

import rl.f_2;
import rl.w_2;
import rl.y_2;

import sl.d_2;

public interface DynamicGetApi {
   @f_2
   @w_2
   d_2<z_2> fetchUrl(@y_2 String url);
}
