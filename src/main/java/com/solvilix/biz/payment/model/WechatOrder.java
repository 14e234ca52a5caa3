/*
 * Serializable mutable holder for the fields of a channel order plus a redirect target, with one
 * plain getter and setter per field. Every field is kept as a String, the timestamp included. Gson
 * maps the JSON key "package" onto packageName, because package is a reserved word in Java and
 * cannot be a field name.
 */
package com.solvilix.biz.payment.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class WechatOrder implements Serializable {

    private String appid;
    private String partnerid;
    /**
     * Without this annotation Gson would look for a "packageName" key and leave this field null.
     */
    @SerializedName("package")
    private String packageName;
    private String noncestr;
    /**
     * Kept as text, so no numeric conversion happens when it is read or written.
     */
    private String timestamp;
    private String prepayid;
    private String sign;
    private String redirectTo;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Labels the package value as packageName rather than by its JSON key. Every value, sign
        // included, appears inside single quotes, and a null field prints as 'null'.
        return "WechatOrder{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", packageName='" + packageName + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", redirectTo='" + redirectTo + '\'' +
                '}';
    }
}
