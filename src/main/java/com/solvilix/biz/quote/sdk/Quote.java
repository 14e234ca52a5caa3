package com.solvilix.biz.quote.sdk;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A daily quote as the server gives it: its text, translation, author, ad link and the URLs of its
 * picture.
 */
@Keep
public class Quote {
    public String content;
    public String translation;
    public String author;
    public String adUrl;
    public List<String> originImgUrls;
}
