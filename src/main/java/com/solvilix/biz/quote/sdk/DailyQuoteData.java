/*
 * Holds one daily quote: its text and translation, author, local image path, source image URL, ad
 * link, tracking object and id. Values are set once, by the fixed default or by the full
 * constructor, and are only read afterwards. isValid checks the text and the image file, and
 * isLatest tells whether a Quote still matches this one.
 */
package com.solvilix.biz.quote.sdk;

import android.net.Uri;
import android.support.v4.media.e_2;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.model.TrackObject;

import java.io.File;
import java.util.List;

@Keep
public class DailyQuoteData {

    private String translation;
    private String content;
    private String author;
    private String date;
    private String absImgPath;
    private String originImgUrl;
    private TrackObject trackObject;
    private String adUrl;

    private String id;

    /**
     * Uses the private constructor, so date, originImgUrl, trackObject, adUrl and id stay null.
     */
    public static DailyQuoteData getDefaultDailyQuote() {
        DailyQuoteData quote = new DailyQuoteData();
        quote.author = "Rumi";
        quote.translation = "宇宙并不在你之外。看看自己的内心吧。你想要的一切，都已尽在你身。";
        quote.content = "This universe is not outside of you. Look inside yourself; everything that you want, you already are.";
        quote.absImgPath = "/android_asset/quote/default_quote.jpeg";
        return quote;
    }

    /**
     * Private so that outside code goes through the default quote or the full constructor.
     */
    private DailyQuoteData() {

    }

    public DailyQuoteData(String translation, String content, String author, String absImgPath,
                          String originImgUrl, String date, TrackObject trackObject, String adUrl,
                          String id) {
        this.author = author;
        this.content = content;
        this.absImgPath = absImgPath;
        this.translation = translation;
        this.originImgUrl = originImgUrl;
        this.date = date;
        this.trackObject = trackObject;
        this.adUrl = adUrl;
        this.id = id;
    }

    public String getAbsImagePath() {
        return absImgPath;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public Uri getImageUri() {
        return Uri.parse(e_2.c("file://").append(absImgPath).toString());
    }

    public String getOriginImgUrl() {
        return originImgUrl;
    }

    public TrackObject getTrackObject() {
        return trackObject;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * True only if quote's non-empty image URL list contains originImgUrl and author, content,
     * adUrl and translation all match. TextUtils.equals treats two nulls as equal, and date and id
     * are not compared.
     */
    public boolean isLatest(Quote quote) {

        return quote.originImgUrls != null &&
                !quote.originImgUrls.isEmpty() &&
                quote.originImgUrls.contains(originImgUrl) &&
                TextUtils.equals(author, quote.author) &&
                TextUtils.equals(content, quote.content) &&
                TextUtils.equals(adUrl, quote.adUrl) &&
                TextUtils.equals(translation, quote.translation);
    }

    /**
     * The File check comes last, so the disk is touched only once all four strings are non-empty;
     * adUrl, date and id are not required.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(author) && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(translation) && !TextUtils.isEmpty(absImgPath)
                && new File(absImgPath).exists();
    }

}
