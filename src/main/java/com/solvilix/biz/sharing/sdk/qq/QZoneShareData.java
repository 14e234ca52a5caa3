/*
 * Holds the content of one QQ Zone share, which is either a local image with a summary or a web
 * link with a title, summary and logo. Instances come from the two static factories or from a
 * Parcel. The private constructor leaves the fields of the other kind null, and type records which
 * kind was built. The object is read through getters and can move between Android components by
 * Java serialization or by Parcel; for a Parcel, the write order and the read order must match
 * field for field.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * QQ 空间分享内容
 */

public class QZoneShareData implements Serializable, Parcelable {

    /**
     * Values for type: createImageShare sets TYPE_IMG and createLinkShare sets TYPE_WEB_PAGE.
     */
    public static final int TYPE_IMG = 0;
    public static final int TYPE_WEB_PAGE = 1;

    private String title;
    private String summary;
    private String logoUrl;
    private String shareUrl;
    private String imgPath;
    private int type; // 对应上面的类型
    /**
     * Stored as passed to the factories; in this class it is only returned by isFrd and carried
     * through the Parcel.
     */
    private boolean isFrd;

    private QZoneShareData(String title, String summary, String logoUrl, String shareUrl, String imgPath, int type, boolean isFrd) {
        this.title = title;
        this.summary = summary;
        this.logoUrl = logoUrl;
        this.shareUrl = shareUrl;
        this.imgPath = imgPath;
        this.type = type;
        this.isFrd = isFrd;
    }

    /**
     * For an image share, title, logoUrl and shareUrl stay null, so read getType before using
     * them.
     */
    public static QZoneShareData createImageShare(String summary, String localImgPath, boolean isFrd){
        return new QZoneShareData(null, summary, null, null, localImgPath, TYPE_IMG, isFrd);
    }

    public static QZoneShareData createLinkShare(String title, String summary, String shareUrl, String logoUrl, boolean isFrd){
        // shareUrl goes through formatUrl before it is stored, while imgPath stays null.
        return new QZoneShareData(title, summary, logoUrl, formatUrl(shareUrl), null, TYPE_WEB_PAGE, isFrd);
    }

    private static String formatUrl(String url){
        StringBuilder sb = new StringBuilder();
        if(url.startsWith("www")){
            sb.append("https://");
        }
        sb.append(url);
        return sb.toString();
    }


    public String getImgPath() {
        return imgPath;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSummary() {
        return summary;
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
        return "QZoneShareData{" +
                "title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", type=" + type +
                ", isFrd=" + isFrd +
                '}';
    }


    /*
    以下是 Parcelable 支持
    */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (five strings, then type, then the flag) must mirror the Parcel constructor
        // below.
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.logoUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.imgPath);
        dest.writeInt(this.type);
        // The flag is written as byte 1 or 0, and the constructor reads any nonzero byte back as
        // true.
        dest.writeByte((byte) (this.isFrd ? 1 : 0));
    }

    /**
     * Public so that CREATOR can rebuild the object. It reads the fields in exactly the order
     * writeToParcel wrote them.
     */
    public QZoneShareData(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.logoUrl = in.readString();
        this.shareUrl = in.readString();
        this.imgPath = in.readString();
        this.type = in.readInt();
        this.isFrd = in.readByte() != 0;
    }

    public static final Parcelable.Creator<QZoneShareData> CREATOR = new Parcelable.Creator<QZoneShareData>() {
        @Override
        public QZoneShareData createFromParcel(Parcel source) {
            return new QZoneShareData(source);
        }

        @Override
        public QZoneShareData[] newArray(int size) {
            return new QZoneShareData[size];
        }
    };
}
