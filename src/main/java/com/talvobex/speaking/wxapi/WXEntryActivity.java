package com.talvobex.speaking.wxapi;

import wechat.WechatActivity;

/**
 * Supplies the app id used by the parent activity.
 */
public class WXEntryActivity extends WechatActivity {
    @Override
    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
