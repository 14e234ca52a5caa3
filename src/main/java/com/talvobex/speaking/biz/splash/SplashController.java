package com.talvobex.speaking.biz.splash;

import android.content.Intent;

/**
 * 启动页业务控制器。
 */
public interface SplashController {
    void attach(SplashActivity activity);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    // 是否可以结束启动页页面
    boolean canFinish();
}
