package com.solvilix.lib.appupdater.api;

import java.io.Serializable;

import okhttp3.z_2;

import rl.f_2;
import rl.t_2;
import rl.w_2;
import rl.y_2;

import sl.d_2;

public interface AppUpdateApi {
  /**
   * Serializable, so a whole update record can go into a Bundle or stream.
   */
  class AppUpdateInfo implements Serializable {
    public String versionName;
    public int versionCode;
    public String releaseNote;
    public String packageSize;
    public String packageName;
    public String url;
    public String md5;
    public boolean isSilentNotify;
    public String downloadMethod;
  }

  @f_2("/lune/gray_package") d_2<AppUpdateInfo> getUpdateInfo(@t_2("flavor") String flavor);

  @f_2 @w_2 d_2<z_2> downloadPackage(@y_2 String url);
}
