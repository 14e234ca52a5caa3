package inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.nightmode.cview.NightThemeImageView;

/**
 * Installed in night mode: image views are inflated as NightThemeImageView, which dims them with a
 * night colour filter. Every other tag returns null, so the inflater builds it as usual.
 */
public class DayNightInflaterFactory implements LayoutInflater.Factory2 {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if ("ImageView".equals(name)) {
            return new NightThemeImageView(context, attrs);
        }
        return null;
    }
}
