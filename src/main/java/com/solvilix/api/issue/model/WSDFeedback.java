/*
 * Plain data holder tying a word and an English sentence to a business name, a content id and a
 * result.
 */
package com.solvilix.api.issue.model;

import androidx.annotation.Keep;

@Keep
public class WSDFeedback {

    public String businessName;
    public String businessContentId;
    public String wordContent;

    public String result;
    public String sentenceContentEn;


}
