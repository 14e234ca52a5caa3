package nightfilter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Night-mode filter for images: lays half-transparent black over the drawn pixels, the same
 * dimming NightThemeCover gives with its overlay view.
 */
public class NightColorFilter extends PorterDuffColorFilter {
    public NightColorFilter() {
        super(0x80000000, PorterDuff.Mode.SRC_ATOP);
    }
}
