/*
 * Carries one WeChat share request. It is either an image, given as a Bitmap, a local path or raw
 * bytes, or a web page link with a title, a description and thumbnail bytes. Each of the four
 * factories fills only the fields for its kind and sets type to the matching SHARE_ constant, so a
 * consumer picks the image source from getType. Only the strings, isFrd and type go into a Parcel.
 * A copy read back from a Parcel keeps any path or link but has no Bitmap or byte data.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class WechatShareData implements Parcelable {

    /**
     * Values for type. Each createImageShare overload and createLinkShare sets exactly one of
     * them.
     */
    public static final int SHARE_ONLY_IMG_BITMAP = 0;
    public static final int SHARE_ONLY_IMG_LOCAL_PATH = 1;
    public static final int SHARE_ONLY_IMG_BYTE_DATA = 2;
    public static final int SHARE_WEB_PAGE = 3;

    private String title;
    private String description;
    private String shareUrl;

    private Bitmap shareImgBmp;
    private String shareImgLocalPath;
    private byte[] shareImgByteData;

    /**
     * No factory sets this field; only the public constructor can, and every factory passes null.
     */
    private Bitmap logoBmp;

    private boolean isFrd;

    private int type;

    /**
     * Does no checking, so a caller using it directly must keep type consistent with which image
     * field is non-null.
     */
    public WechatShareData(String title, String description, String shareUrl, Bitmap shareImgBmp, String shareImgLocalPath, byte[] shareImgByteData, Bitmap logoBmp, boolean isFrd, int type) {
        this.title = title;
        this.description = description;
        this.shareUrl = shareUrl;
        this.shareImgBmp = shareImgBmp;
        this.shareImgLocalPath = shareImgLocalPath;
        this.shareImgByteData = shareImgByteData;
        this.logoBmp = logoBmp;
        this.isFrd = isFrd;
        this.type = type;
    }


    /**
     * The three createImageShare overloads differ only by parameter type. A bare null argument is
     * ambiguous at compile time unless it is cast.
     */
    public static WechatShareData createImageShare(Bitmap shareImgBmp, boolean isFrd){
        return new WechatShareData(null, null, null, shareImgBmp,null, null, null, isFrd, SHARE_ONLY_IMG_BITMAP);
    }

    public static WechatShareData createImageShare(String shareImgLocalPath, boolean isFrd){
        return new WechatShareData(null, null, null, null,shareImgLocalPath, null, null, isFrd, SHARE_ONLY_IMG_LOCAL_PATH);
    }

    public static WechatShareData createImageShare(byte[] shareImgByteData, boolean isFrd){
        return new WechatShareData(null, null, null, null,null, shareImgByteData, null, isFrd, SHARE_ONLY_IMG_BYTE_DATA);
    }

    /**
     * A link share stores its thumbnail in shareImgByteData. For SHARE_WEB_PAGE,
     * getShareImgByteData therefore returns the thumbnail, not a shared image.
     */
    public static WechatShareData createLinkShare(String title, String description, String shareUrl, byte[] shareImgByteData, boolean isFrd){
        return new WechatShareData(title, description, shareUrl, null, null, shareImgByteData, null, isFrd, SHARE_WEB_PAGE);
    }


    public String getDescription() {
        return description;
    }

    public Bitmap getLogoBmp() {
        return logoBmp;
    }

    public Bitmap getShareImgBmp() {
        return shareImgBmp;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to it is visible in this
     * object.
     */
    public byte[] getShareImgByteData() {
        return shareImgByteData;
    }

    public String getShareImgLocalPath() {
        return shareImgLocalPath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isFrd() {
        return isFrd;
    }

    @Override
    public String toString() {
        // Leaves out both Bitmaps and the byte array.
        return "WechatShareData{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImgLocalPath='" + shareImgLocalPath + '\'' +
                ", isFrd=" + isFrd +
                ", type=" + type +
                '}';
    }

    /*
    Parcelable 支持（不包含图片数据）
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is four strings, then the flag byte, then type, which differs from
        // QZoneShareData. The Parcel constructor below must read in this same order.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareImgLocalPath);
        dest.writeByte((byte) (this.isFrd ? 1 : 0));
        dest.writeInt(this.type);
    }

    /**
     * The Bitmap and byte-array fields stay null after this constructor. A SHARE_ONLY_IMG_BITMAP
     * or SHARE_ONLY_IMG_BYTE_DATA object arrives without its image, and a link share arrives
     * without its thumbnail.
     */
    public WechatShareData(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.shareImgLocalPath = in.readString();
        this.isFrd = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<WechatShareData> CREATOR = new Parcelable.Creator<WechatShareData>() {
        @Override
        public WechatShareData createFromParcel(Parcel source) {
            return new WechatShareData(source);
        }

        @Override
        public WechatShareData[] newArray(int size) {
            return new WechatShareData[size];
        }
    };
}
