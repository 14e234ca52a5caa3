package ui.theme;

import com.google.android.material.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;


import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {

  public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};

  public static final int[] overlayAttrs = new int[]{
      R.attr.materialThemeOverlay
  };

  public static Context wrapWithOverlay(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeOverlayId = a.getResourceId(0, 0);
    a.recycle();

    // Check if this context is already wrapped with the same theme overlay resource id. If wrapped,
    // no need to wrap again.
    boolean isWrapped =
        context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;

    if (themeOverlayId != 0 && !isWrapped) {
      // Not wrapped with this theme overlay yet, so wrap the context.
      ContextThemeWrapper overlaidContext =
          new ContextThemeWrapper(context, themeOverlayId);

      TypedArray t = context.obtainStyledAttributes(attrs, themeAttrs);
      int themeResId = t.getResourceId(0, 0);
      int appCompatThemeId = t.getResourceId(1, 0);
      t.recycle();

      themeResId = themeResId != 0 ? themeResId : appCompatThemeId;

      if (themeResId != 0) {
        overlaidContext.getTheme().applyStyle(themeResId, true);
      }
      return overlaidContext;
    } else {
      return context;
    }
  }

}
