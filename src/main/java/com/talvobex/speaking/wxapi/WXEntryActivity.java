/*
 * WeChat entry activity whose only change to its base class is to supply the app id from
 * WechatConfig.
 */
package com.talvobex.speaking.wxapi;

import wechat.WechatActivity;
import wxconfig.WechatConfig;

public class WXEntryActivity extends WechatActivity {
    @Override
    public String getAppId() {
        return WechatConfig.appId;
    }
}
