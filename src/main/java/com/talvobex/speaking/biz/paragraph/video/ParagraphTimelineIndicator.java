/*
 * Text view that turns a millisecond position into an m:ss or h:mm:ss string, and reads its two
 * display flags from XML attributes when it is constructed.
 */
package com.talvobex.speaking.biz.paragraph.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.tools.media.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * 计时指示器, {@link #showTime} 和 {@link #showDuration} 可通过属性配置.
 */
public class ParagraphTimelineIndicator extends AppCompatTextView {

  public boolean showTime = true;
  public boolean showDuration = true;

  public StringBuilder formatBuilder;
  /**
   * The Formatter appends into formatBuilder, so formatTime clears the builder before each call
   * and reuses both objects.
   */
  public Formatter formatter;

  public ParagraphTimelineIndicator(Context context) {
    this(context, null);
  }

  public ParagraphTimelineIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ParagraphTimelineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // attrs is null when the view is created from code, and then both flags stay true.
    if (attrs != null) {
      TypedArray a = context.getTheme()
          .obtainStyledAttributes(attrs, R.styleable.tools_media_TimelineIndicator, defStyleAttr, 0);
      try {
        // Indices 0 and 1 are positions in the styleable array. A missing attribute keeps the
        // current default.
        showTime = a.getBoolean(0,
            showTime);
        showDuration = a.getBoolean(
            1, showDuration);
      } finally {
        a.recycle();
      }
    }

    formatBuilder = new StringBuilder();
    formatter = new Formatter(formatBuilder, Locale.getDefault());
  }

  public final String formatTime(long timeMs) {
    timeMs = timeMs < 0 ? 0 : timeMs;  // 负数按 0 处理
    // Adding 500 rounds to the nearest second: 1499 ms gives 1 s, and 1500 ms gives 2 s.
    long timeSeconds = (timeMs + 500) / 1000;
    long seconds = timeSeconds % 60;
    long minutes = (timeSeconds / 60) % 60;
    long hours = timeSeconds / 3600;
    formatBuilder.setLength(0);
    // For example, 3725000 ms gives 3725 s, which is formatted as 1:02:05. Below an hour, 65400 ms
    // gives " 1:05", because %2d pads the minutes with a space.
    if (hours > 0) {
      return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    } else {
      return formatter.format("%2d:%02d", minutes, seconds).toString();
    }
  }
}
