/*
 * Carries a share payload: title, description, link, images, per-platform URLs, mini-program
 * fields and the list of allowed channels. The isSupport methods test a fixed channel key against
 * that list. isValid requires a title, a URL and at least one channel. getFullShortUrls fills any
 * per-platform short URL that b_2.w rejects, first from shareUrls and then from url, and stores
 * the result back. title, desc and url pass through b_2.I when set.
 */
package com.solvilix.biz.common.model;

import com.facebook.appevents.integrity.b_2;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.model.TrackObject;

public class WebShareInfo {

    private String[] channels;

    private String desc;

    private String pageImg;

    private String pageImgType;

    private String shareImg;

    private ShareUrls shareUrls;

    /**
     * Overwritten by getFullShortUrls with the filled object.
     */
    private ShortUrls shortUrls;

    private String title;

    private TrackObject trackObj;

    private String url;

    private String weiboTopic;

    private String wxmpDescription;

    private String wxmpOpenId;

    private int wxmpOpenType;

    private String wxmpPath;

    private String wxmpThumb;

    private String wxmpTitle;

    /**
     * 检查当前分享渠道是否支持该渠道
     */
    private boolean isSupport(String channel) {
        // Each entry goes through b_2.H before b_2.f compares it with the key; the loop checks
        // every entry even after a match, and null channels give false.
        boolean isSupport = false;
        if (channels != null) {
            for (String support : channels) {
                if (b_2.f(b_2.H(support), channel)) {
                    isSupport = true;
                }
            }
        }
        return isSupport;
    }

    public String getDesc() {
        // Falls back to title when b_2.s accepts desc.
        if (b_2.s(desc)) {
            return title;
        }
        return desc;
    }

    public ShortUrls getFullShortUrls() {
        ShortUrls shortUrls = getShortUrls();
        ShareUrls shareUrls = getShareUrls();
        // Without short URLs a new object is built: wechat, weibo, qzone and solvilix each take
        // the shareUrls value if b_2.w accepts it, else url; with no shareUrls all five take url.
        if (shortUrls == null) {
            shortUrls = new ShortUrls();
            if (shareUrls != null) {
                shortUrls.wechat = b_2
                        .w(shareUrls.wechat) ? shareUrls.wechat : getUrl();
                // No wechatUser value is read from shareUrls, so this field copies the wechat
                // result.
                shortUrls.wechatUser = shortUrls.wechat;
                shortUrls.weibo = b_2.w(shareUrls.weibo) ? shareUrls.weibo : getUrl();
                shortUrls.qzone = b_2.w(shareUrls.qzone) ? shareUrls.qzone : getUrl();
                shortUrls.solvilix = b_2.w(shareUrls.solvilix) ? shareUrls.solvilix : getUrl();
            } else {
                shortUrls.wechat = getUrl();
                shortUrls.wechatUser = getUrl();
                shortUrls.weibo = getUrl();
                shortUrls.qzone = getUrl();
                shortUrls.solvilix = getUrl();
            }
        } else {
            // An existing object is edited in place: each field that b_2.w rejects is replaced by
            // url.
            shortUrls.wechat = b_2.w(shortUrls.wechat) ? shortUrls.wechat : getUrl();
            shortUrls.wechatUser = b_2
                    .w(shortUrls.wechatUser) ? shortUrls.wechatUser : getUrl();
            shortUrls.weibo = b_2.w(shortUrls.weibo) ? shortUrls.weibo : getUrl();
            shortUrls.qzone = b_2.w(shortUrls.qzone) ? shortUrls.qzone : getUrl();
            shortUrls.solvilix = b_2.w(shortUrls.solvilix) ? shortUrls.solvilix : getUrl();
        }
        // Stored back so that later getShortUrls and isShortUrlsValid calls see the filled values.
        setShortUrls(shortUrls);
        return shortUrls;
    }

    public String getPageImg() {
        return pageImg;
    }

    public String getPageImgType() {
        return pageImgType;
    }

    public String getShareImg() {
        return shareImg;
    }

    public ShareUrls getShareUrls() {
        return shareUrls;
    }

    public ShortUrls getShortUrls() {
        return shortUrls;
    }

    public String getTitle() {
        return title;
    }

    public TrackObject getTrackObj() {
        return trackObj;
    }

    public String getUrl() {
        return url;
    }

    public String getWeiboTopic() {
        return weiboTopic;
    }

    public String getWxmpDescription() {
        return wxmpDescription;
    }

    public String getWxmpOpenId() {
        return wxmpOpenId;
    }

    public int getWxmpOpenType() {
        return wxmpOpenType;
    }

    public String getWxmpPath() {
        return wxmpPath;
    }

    public String getWxmpThumb() {
        return wxmpThumb;
    }

    public String getWxmpTitle() {
        return wxmpTitle;
    }

    public boolean isShareUrlsValid() {
        // Only checks for non-null values, and the solvilix URL is not required.
        return shareUrls != null && shareUrls.wechat != null
                && shareUrls.weibo != null && shareUrls.qzone != null;
    }

    public boolean isShortUrlsValid() {
        // The solvilix URL is not part of this check.
        return shortUrls != null && b_2.w(shortUrls.weibo) && b_2
                .w(shortUrls.wechatUser) && b_2
                .w(shortUrls.wechat) && b_2.w(shortUrls.qzone);
    }

    /**
     * The key for Qzone is "qq"; each key must match a channels entry after b_2.H.
     */
    public boolean isSupportQzone() {
        return isSupport("qq");
    }

    public boolean isSupportWechatFriends() {
        return isSupport("wechat_friends");
    }

    public boolean isSupportWechatMoments() {
        return isSupport("wechat_moments");
    }

    public boolean isSupportWeibo() {
        return isSupport("weibo");
    }

    /**
     * 当前分享对象是否有效
     *
     * @return 是否有效
     */
    public boolean isValid() {
        // Description, images and platform URLs are not checked.
        return b_2.w(title) && b_2.w(url)
                && channels != null && channels.length > 0;
    }

    /**
     * The array is kept by reference, so later changes by the caller affect isSupport and isValid.
     */
    public void setChannels(String[] channels) {
        this.channels = channels;
    }

    public void setDesc(String desc) {
        // Only title, desc and url pass through b_2.I; the other string setters store their values
        // unchanged.
        this.desc = b_2.I(desc);
    }

    public void setPageImg(String pageImg) {
        this.pageImg = pageImg;
    }

    public void setPageImgType(String pageImgType) {
        this.pageImgType = pageImgType;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareUrls(ShareUrls ShareUrls) {
        this.shareUrls = ShareUrls;
    }

    public void setShortUrls(ShortUrls shortUrls) {
        this.shortUrls = shortUrls;
    }

    public void setTitle(String title) {
        this.title = b_2.I(title);
    }

    public void setTrackObj(TrackObject trackObj) {
        this.trackObj = trackObj;
    }

    public void setUrl(String url) {
        this.url = b_2.I(url);
    }

    public void setWeiboTopic(String weiboTopic) {
        this.weiboTopic = weiboTopic;
    }

    public void setWxmpDescription(String wxmpDescription) {
        this.wxmpDescription = wxmpDescription;
    }

    public void setWxmpOpenId(String wxmpOpenId) {
        this.wxmpOpenId = wxmpOpenId;
    }

    public void setWxmpOpenType(int wxmpOpenType) {
        this.wxmpOpenType = wxmpOpenType;
    }

    public void setWxmpPath(String wxmpPath) {
        this.wxmpPath = wxmpPath;
    }

    public void setWxmpThumb(String wxmpThumb) {
        this.wxmpThumb = wxmpThumb;
    }

    public void setWxmpTitle(String wxmpTitle) {
        this.wxmpTitle = wxmpTitle;
    }

}
