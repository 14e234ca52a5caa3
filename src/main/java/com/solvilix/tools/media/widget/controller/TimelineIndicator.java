/*
 * A text view that reads two XML flags, show_duration and show_position, both true by default, and
 * prepares a StringBuilder wrapped by a Formatter for the default locale. When no attributes are
 * given, the flags keep their defaults.
 */
package com.solvilix.tools.media.widget.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.tools.media.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * 播放进度展示
 *
 */
public class TimelineIndicator extends AppCompatTextView {

    public StringBuilder formatBuilder;

    /**
     * These start true and are overwritten only by attributes that appear in XML, since the
     * current value is passed as the default to getBoolean.
     */
    public boolean showDuration = true;
    public boolean showPosition = true;

    public TimelineIndicator(Context context) {
        this(context, null);
    }

    public TimelineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray styled = context.getTheme()
                    .obtainStyledAttributes(
                            attrs,
                            R.styleable.tools_media_TimelineIndicator,
                            defStyleAttr, 0);
            // The finally block recycles the TypedArray even if reading a flag throws.
            try {
                showDuration = styled.getBoolean(
                        R.styleable.tools_media_TimelineIndicator_tools_media_show_duration,
                        showDuration);
                showPosition = styled.getBoolean(
                        R.styleable.tools_media_TimelineIndicator_tools_media_show_position,
                        showPosition);
            } finally {
                styled.recycle();
            }
        }

        // The Formatter writes into formatBuilder, so the text it formats accumulates in this
        // builder.
        formatBuilder = new StringBuilder();
        new Formatter(formatBuilder, Locale.getDefault());
    }

}
