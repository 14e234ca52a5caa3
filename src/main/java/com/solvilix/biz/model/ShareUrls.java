package com.solvilix.biz.model;

import androidx.annotation.Keep;

/**
 * The links a web page gives for sharing it on each channel (JSON from the page).
 */
@Keep
public class ShareUrls {
    public String wechat;
    public String weibo;
    public String qzone;
    public String solvilix;
}
