/*
 * A data holder with one public list of strings, whose field name @Keep preserves through
 * shrinking.
 */
package com.solvilix.biz.web.handler.link;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExternalLinkWhiteList {
    public List<String> objects;
}
