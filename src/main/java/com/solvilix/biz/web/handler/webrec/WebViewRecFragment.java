/*
 * A FrameLayout subclass that only forwards the four standard view constructors and adds no
 * behaviour. setupRecViews checks for this type: if the main web view's parent is already one, the
 * wrapping layout is not inflated again.
 */
package com.solvilix.biz.web.handler.webrec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Each constructor passes its arguments unchanged to the matching FrameLayout constructor.
 */
public class WebViewRecFragment extends FrameLayout {

    public WebViewRecFragment(@NonNull Context context) {
        super(context);
    }

    public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
