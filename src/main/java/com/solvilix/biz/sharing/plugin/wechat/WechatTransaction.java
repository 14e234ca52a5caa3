package com.solvilix.biz.sharing.plugin.wechat;

/**
 * The JSON sent to WeChat as a request's transaction and echoed back in its reply: uuid is
 * "sharingTag#uuid", action is 2 for a picture or web page share and 3 for a mini program, and
 * isFrd tells a share to a chat from one to the timeline.
 */
public class WechatTransaction {
    public String uuid;
    public int action;
    public boolean isFrd;
}
