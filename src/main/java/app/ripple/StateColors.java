package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class StateColors {

  public static final int[] PRESSED_STATE = new int[] { android.R.attr.state_pressed };
  public static final int[] FOCUSED_STATE = new int[] { android.R.attr.state_focused };
  public static final int[] SELECTED_PRESSED_STATE = new int[] { android.R.attr.state_selected,
      android.R.attr.state_pressed };
  public static final int[] SELECTED_STATE = new int[] { android.R.attr.state_selected };
  public static final int[] ENABLED_PRESSED_STATE = new int[] { android.R.attr.state_enabled,
      android.R.attr.state_pressed };

  public static final String LOG_TAG = StateColors.class.getSimpleName();

  /**
   * Creates a {@link ColorStateList} with a selected, a focused and a fallback
   * ({@link StateSet#NOTHING}) entry, using the colors of the given list for the
   * selected-pressed, focused and pressed states.
   *
   * @param color the customized {@link ColorStateList}
   * @return the constructed ColorStateList instance
   */
  public static ColorStateList createColorStateList(ColorStateList color) {
    // The order matters because a ColorStateList uses the first entry whose state set matches, so
    // the selected and focused entries must come before the catch-all entry.
    int[][] states = new int[3][];
    int[] colors = new int[3];
    int i = 0;

    // The selected entry takes the list's selected-pressed color, not its plain selected color.
    states[i] = SELECTED_STATE;
    colors[i] = getStateColor(color, SELECTED_PRESSED_STATE);
    i++;

    states[i] = FOCUSED_STATE;
    colors[i] = getStateColor(color, FOCUSED_STATE);
    i++;

    // StateSet.NOTHING is empty and matches every state, so it must stay last; anything after it
    // would never be reached. It takes the list's pressed color.
    states[i] = StateSet.NOTHING;
    colors[i] = getStateColor(color, PRESSED_STATE);

    return new ColorStateList(states, colors);
  }

  /**
   * Returns the state specific color for the given color state list, with its alpha doubled
   * (at most 255).
   *
   * @param color   a color state list
   * @param stateSet an array of resource Ids to describe the state for looking up corresponding
   *                color
   * @return the state specific {@code @ColorInt}
   */
  public static int getStateColor(ColorStateList color, int[] stateSet) {
    final int alpha = 2;
    final int maxAlpha = 255;

    // A null list gives transparent, and doubling an alpha of 0 still gives 0.
    final int colorForState =
      color != null ? color.getColorForState(stateSet, color.getDefaultColor()) : Color.TRANSPARENT;
    // Alpha is doubled and capped at 255: 0x40 (64) becomes 128, and 200 becomes 255 instead of
    // 400.
    return ColorUtils.setAlphaComponent(
        colorForState, Math.min(Color.alpha(colorForState) * alpha, maxAlpha));
  }

  /**
   * Returns the given {@link ColorStateList}, or a transparent one if it is {@code null}, and logs
   * a warning on API 27 and below if its default color is transparent while its enabled and
   * pressed color is not.
   */
  public static ColorStateList ensureVisibleDefault(ColorStateList rippleColor) {
    if (rippleColor == null) {
      return ColorStateList.valueOf(0);
    }
    // Only warns and returns the list unchanged. The warning fires on API 27 and below because the
    // default color is used there to finish ripple animations.
    if (Build.VERSION.SDK_INT <= 27
        && Color.alpha(rippleColor.getDefaultColor()) == 0
        && Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
      Log.w(
        LOG_TAG,
        "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
    }
    return rippleColor;
  }

  /**
   * True only when the set holds state_enabled plus at least one of focused, pressed or hovered.
   * Order is ignored, and an empty array gives false.
   */
  public static boolean hasEnabledInteractiveState(int[] state) {
    boolean hasEnabledState = false;
    boolean hasInteractiveState = false;
    for (int s : state) {
      if (s == android.R.attr.state_enabled) {
        hasEnabledState = true;
      } else if (s == android.R.attr.state_focused
          || s == android.R.attr.state_pressed
          || s == android.R.attr.state_hovered) {
        hasInteractiveState = true;
      }
    }
    return hasEnabledState && hasInteractiveState;
  }
}
