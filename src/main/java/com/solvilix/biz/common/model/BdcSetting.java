package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

/**
 * A user's word settings, stored as JSON under "<user id>user_setting": whether Chinese definitions
 * show, and the auto-play pronunciation ("美音", "英音" or "关闭发音").
 */
@Keep
public class BdcSetting {
    public boolean cnDefinitionStatus;
    public String autoPlayMode;
}
