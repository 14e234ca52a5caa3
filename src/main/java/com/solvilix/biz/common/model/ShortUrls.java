package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

/**
 * The short links of a shared page, one a channel (wechatUser is the one for a single friend).
 */
@Keep
public class ShortUrls {
    public String wechat;
    public String wechatUser;
    public String weibo;
    public String qzone;
    public String solvilix;
}
