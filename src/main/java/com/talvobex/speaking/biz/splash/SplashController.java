package com.talvobex.speaking.biz.splash;

import android.content.Intent;

/**
 * 启动页业务控制器。
 */
public interface SplashController {
    void attach(SplashActivity activity);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    // Returns true when Back was used by the controller; false lets the splash page close.
    boolean handleBackPressed();
}
