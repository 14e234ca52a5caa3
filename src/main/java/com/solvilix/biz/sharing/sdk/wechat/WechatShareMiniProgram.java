/*
 * Describes a WeChat mini program share: the program identity and path, a web page URL, a title
 * and description, and thumbnail bytes. Instances come from create, which forwards unchanged to
 * the private constructor, or from a Parcel. Unlike the image data in WechatShareData, these
 * thumbnail bytes do go through the Parcel; they are written first and read first.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.os.Parcel;
import android.os.Parcelable;

public class WechatShareMiniProgram implements Parcelable {

    private byte[] mpThumb;//小程序兼容低版本网页时的缩略图
    private String mpUserName;
    /**
     * Stored exactly as given, with no range check in this class.
     */
    private int mpType;
    private String mpPath;
    private String mpWebPageUrl;

    private String title;
    private String description;

    private WechatShareMiniProgram(byte[] mpThumb, String mpUserName, int mpType, String mpPath, String mpWebPageUrl, String title, String description) {
        this.mpThumb = mpThumb;
        this.mpUserName = mpUserName;
        this.mpType = mpType;
        this.mpPath = mpPath;
        this.mpWebPageUrl = mpWebPageUrl;
        this.title = title;
        this.description = description;
    }


    /**
     * Does no validation, so null arrays and strings are stored as they are.
     */
    public static WechatShareMiniProgram create(byte[] mpThumb, String mpUserName, int mpType, String mpPath, String mpWebPageUrl, String title, String description) {
        return new WechatShareMiniProgram(mpThumb, mpUserName, mpType, mpPath, mpWebPageUrl, title, description);
    }

    public String getDescription() {
        return description;
    }

    public String getMpPath() {
        return mpPath;
    }

    /**
     * Returns the stored array without copying it.
     */
    public byte[] getMpThumb() {
        return mpThumb;
    }

    public int getMpType() {
        return mpType;
    }

    public String getMpUserName() {
        return mpUserName;
    }

    public String getMpWebPageUrl() {
        return mpWebPageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Leaves out the thumbnail bytes.
        return "WechatShareMiniProgram{" +
                "mpUserName='" + mpUserName + '\'' +
                ", mpType=" + mpType +
                ", mpPath='" + mpPath + '\'' +
                ", mpWebPageUrl='" + mpWebPageUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /*
    Parcelable 支持
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray records the length as well as the bytes, and createByteArray in the
        // Parcel constructor reads both back. A null thumbnail therefore comes back as null, not
        // as an empty array.
        dest.writeByteArray(this.mpThumb);
        dest.writeString(this.mpUserName);
        dest.writeInt(this.mpType);
        dest.writeString(this.mpPath);
        dest.writeString(this.mpWebPageUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    /**
     * Must read in the same order as writeToParcel: thumbnail, user name, type, path, URL, title,
     * description.
     */
    public WechatShareMiniProgram(Parcel in) {
        this.mpThumb = in.createByteArray();
        this.mpUserName = in.readString();
        this.mpType = in.readInt();
        this.mpPath = in.readString();
        this.mpWebPageUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<WechatShareMiniProgram> CREATOR = new Parcelable.Creator<WechatShareMiniProgram>() {
        @Override
        public WechatShareMiniProgram createFromParcel(Parcel source) {
            return new WechatShareMiniProgram(source);
        }

        @Override
        public WechatShareMiniProgram[] newArray(int size) {
            return new WechatShareMiniProgram[size];
        }
    };
}
