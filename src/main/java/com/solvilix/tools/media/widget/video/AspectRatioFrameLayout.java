package com.solvilix.tools.media.widget.video;

import com.solvilix.tools.media.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;


/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public final class AspectRatioFrameLayout extends FrameLayout {

  // Resize modes: 0 fits the ratio inside the measured size, 1 keeps the width,
  // 2 keeps the height, 3 leaves the measured size unchanged.
  public int resizeMode = 0;

  /**
   * Width divided by height. Zero or negative leaves the measured size unchanged.
   */
  public float aspectRatio;

  public AspectRatioFrameLayout(Context context) {
    this(context, null);
  }

  public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (attrs != null) {
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
          R.styleable.tools_media_AspectRatioFrameLayout, 0, 0);
      try {
        // Read from XML attributes; defaults to mode 0 when the attribute is absent.
        resizeMode =
            typedArray.getInt(R.styleable.tools_media_AspectRatioFrameLayout_tools_media_resize_mode, 0);
      } finally {
        typedArray.recycle();
      }
    }
  }

  /**
   * Set the aspect ratio that this {@link AspectRatioFrameLayout} should enforce.
   *
   * @param widthHeightRatio The width to height ratio.
   */
  public void setAspectRatio(float widthHeightRatio) {
    // A new layout pass is requested only when the ratio actually changes.
    if (aspectRatio != widthHeightRatio) {
      aspectRatio = widthHeightRatio;
      requestLayout();
    }
  }

  /**
   * Set the view's resize mode.
   *
   * @param resizeMode The resize mode.
   */
  public void setResizeMode(int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      requestLayout();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (resizeMode == 3 || aspectRatio <= 0) {
      // No resizing in mode 3, or the aspect ratio is not set.
      return;
    }

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    // Example: 1000x1000 view, ratio 16/9 (about 1.778): view ratio 1.0, deformation 0.778.
    float viewAspectRatio = (float) width / height;
    float aspectDeformation = aspectRatio / viewAspectRatio - 1;
    // Within 1% the first measurement is kept, so tiny rounding differences never cause a second
    // pass.
    if (Math.abs(aspectDeformation) <= 0.01f) {
      // We're within the allowed tolerance.
      return;
    }

    // Worked value from above: mode 0 with positive deformation gives height 1000 / 1.778 = 562.
    // The casts truncate and never round up.
    switch (resizeMode) {
      case 1:
        // Resize in the Y direction to correct the aspect ratio.
        height = (int) (width / aspectRatio);
        break;
      case 2:
        // Resize in the X direction to correct the aspect ratio.
        width = (int) (height * aspectRatio);
        break;
      default:
        if (aspectDeformation > 0) {
          // The content is wider than the view: shrink the height.
          height = (int) (width / aspectRatio);
        } else {
          // The content is taller than the view: shrink the width.
          width = (int) (height * aspectRatio);
        }
        break;
    }

    // A second measure with EXACTLY specs lays the children out at the corrected size.
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }
}
