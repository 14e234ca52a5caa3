/*
 * Pairs an image Uri with a selection flag; both are set at construction and can be changed later.
 */
package com.solvilix.biz.common.model;

import android.net.Uri;

public class UploadImageInfo {

    // 图片地址
    private Uri mUri;
    // 当前是否选中
    private boolean mIsSelected = false;

    public UploadImageInfo(Uri uri, boolean isSelected) {
        mUri = uri;
        mIsSelected = isSelected;
    }

    public Uri getUri() {
        return mUri;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

}
