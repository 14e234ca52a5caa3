/*
 * Application subclass whose bootstrap hook switches off the shared UpdateSettings.enabled flag.
 */
package com.talvobex.speaking;

import appupdate.UpdateSettings;

import com.talvobex.speaking.biz.bootstrap.SpeakingApplication;

public class GoogleApplication extends SpeakingApplication {

  @Override public void onBootstrap() {
    UpdateSettings.enabled = false;
  }
}
