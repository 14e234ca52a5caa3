/*
 * Builds a Weibo share. It holds topics, text, a link, an image given either as one Bitmap or as a
 * list of Uris, and three sg fields that setSg sets after creation. The private constructor copies
 * the topics (dropping empty ones) and the Uri list into new lists, so those lists are non-null
 * and are not the caller's lists. getUriFromFile is a static helper that turns a local file into a
 * Uri; on Android N and above it first copies the file into the app's external files directory.
 * Only topics, content, link and the Uri list go into a Parcel.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WeiboShareData implements Parcelable {

    /**
     * These three fields are set only by setSg, stay null otherwise, and are not written to a
     * Parcel.
     */
    private String sgName;
    private String sgSec;
    private String sgExt;
    private List<String> topics;
    private String content;
    private String link;
    private Bitmap imgBitmap;
    private List<Uri> imgUriList;

    // 空话题会被忽略
    private WeiboShareData(List<String> topics, String content, String link, Bitmap imgBitmap, List<Uri> imageList) {
        this.topics = new ArrayList<>();
        this.content = content;
        if (topics !=null) {
            for (int i = 0; i < topics.size(); i++) {
                if (!TextUtils.isEmpty(topics.get(i)))
                    this.topics.add(topics.get(i));
            }
        }
        this.link = link;
        this.imgBitmap = imgBitmap;
        this.imgUriList = new ArrayList<>();
        if (imageList != null) {
            this.imgUriList.addAll(imageList);
        }
    }

    /**
     * Wraps the single topic in a list. A null or empty topic gives an empty list, so getTopic
     * then returns null.
     */
    public static WeiboShareData create(String topic, String content, String link) {
        List<String> topics = new ArrayList<>();
        if (!TextUtils.isEmpty(topic)) {
            topics.add(topic);
        }
        return new WeiboShareData(topics, content, link, null, null);
    }

    public static WeiboShareData create(String topic, String content, String link, Bitmap imgBitmap) {
        List<String> topics = new ArrayList<>();
        if (!TextUtils.isEmpty(topic)) {
            topics.add(topic);
        }
        return new WeiboShareData(topics, content, link, imgBitmap, null);
    }

    public static WeiboShareData create(List<String> topics, String content, String link, Bitmap imgBitmap) {
        return new WeiboShareData(topics, content, link, imgBitmap, null);
    }

    public static WeiboShareData create(List<String> topics, String content, String link) {
        return new WeiboShareData(topics, content, link, null, null);
    }

    /**
     * This is the only factory that fills imgUriList; the others leave it empty. No factory sets
     * both a Bitmap and Uris.
     */
    public static WeiboShareData create(List<String> topics, String content, String link, List<Uri> imgUriList) {
        return new WeiboShareData(topics, content, link, null, imgUriList);
    }

    public String getSgName() {
        return sgName;
    }

    public String getSgSec() {
        return sgSec;
    }

    public String getSgExt() {
        return sgExt;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns the first topic only, or null when the list is empty.
     */
    public String getTopic() {
        return topics.isEmpty() ? null : topics.get(0);
    }

    /**
     * Returns the internal list, so changes the caller makes also change this object.
     */
    public List<String> getTopics() {
        return this.topics;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public List<Uri> getImgUriList() {
        return imgUriList;
    }

    // N 及以上先拷贝到应用缓存文件再通过 FileProvider 提供 Uri，拷贝失败时退回 file Uri
    public static Uri getUriFromFile(Context context, File file) {
        // Each call writes a new copy under a random UUID name. The authority is the package name
        // plus ".sharing.fileprovider", and it must match a FileProvider declared in the app
        // manifest, or getUriForFile throws IllegalArgumentException.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            File extFilesDir = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable; the original
            // file's Uri is returned in that case.
            if (extFilesDir == null) {
                return Uri.fromFile(file);
            }
            String imgCachePath = extFilesDir.getAbsolutePath();
            String imgCacheName = "bay_share_img_cache_" + UUID.randomUUID();
            File cacheFile = new File(imgCachePath, imgCacheName);
            try {
                copyFileUsingFileChannels(file, cacheFile);
            } catch (IOException e) {
                // If the copy fails, the Uri of the original file is returned instead of a
                // FileProvider Uri.
                return Uri.fromFile(file);
            }
            return FileProvider.getUriForFile(context, context.getPackageName() + ".sharing.fileprovider", cacheFile);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Returns this so the call can be chained after a factory, as in create(t, c, l).setSg(a, b,
     * e).
     */
    public WeiboShareData setSg(String sgName, String sgSec, String sgExt){
        this.sgName = sgName;
        this.sgSec = sgSec;
        this.sgExt = sgExt;
        return this;
    }

    @Override
    public String toString() {
        return "WeiboShareData{" +
                "topics=" + getTopicsString(topics) +
                ", content='" + content + '\'' +
                ", link='" + link + '\'' +
                ", imgUriList=" + getImgListString(imgUriList) +
                '}';
    }

    /**
     * Puts a comma after each topic, so ["a", "b"] gives "[a,b,]". A null or empty list gives "".
     */
    private static String getTopicsString(List<String> topics) {
        StringBuilder sb = new StringBuilder();
        if (topics != null && topics.size() > 0) {
            sb.append("[");
            for (String topic : topics) {
                sb.append(topic).append(",");
            }
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * Uses the same format as getTopicsString, with each Uri's toString followed by a comma.
     */
    private static String getImgListString(List<Uri> imgUriList) {
        StringBuilder sb = new StringBuilder();
        if (imgUriList != null && imgUriList.size() > 0) {
            sb.append("[");
            for (Uri uri : imgUriList) {
                sb.append(uri.toString()).append(",");
            }
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * Copies from position 0 up to the source size in a single transferFrom call. The finally
     * block closes both channels even when the copy throws, and the exception still reaches
     * getUriFromFile.
     */
    private static void copyFileUsingFileChannels(File source, File dest) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }
    }

    /*
    Parcelable 支持（不包含图片 Bitmap）
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (topics, content, link, Uris) must match the Parcel constructor below.
        // imgBitmap and the sg fields are not written.
        dest.writeStringList(this.topics);
        dest.writeString(this.content);
        dest.writeString(this.link);
        dest.writeTypedList(this.imgUriList);
    }

    /**
     * After reading from a Parcel, imgBitmap and the three sg fields are null.
     */
    public WeiboShareData(Parcel in) {
        this.topics = in.createStringArrayList();
        this.content = in.readString();
        this.link = in.readString();
        this.imgUriList = in.createTypedArrayList(Uri.CREATOR);
    }

    public static final Parcelable.Creator<WeiboShareData> CREATOR = new Parcelable.Creator<WeiboShareData>() {
        @Override
        public WeiboShareData createFromParcel(Parcel source) {
            return new WeiboShareData(source);
        }

        @Override
        public WeiboShareData[] newArray(int size) {
            return new WeiboShareData[size];
        }
    };
}
