/*
 * An AppCompatImageView that installs a NightColorFilter on itself at construction, unless the
 * superclass constructor has already left a color filter in place.
 */
package com.solvilix.nightmode.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import nightfilter.NightColorFilter;

public class NightThemeImageView extends AppCompatImageView {
    /**
     * Chains to the two-argument constructor with null attributes, so the filter check runs on
     * this path too.
     */
    public NightThemeImageView(Context context) {
        this(context, null);
    }

    public NightThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getColorFilter() reflects whatever the superclass constructor applied, so an existing
        // filter is kept and only a missing one is replaced.
        if (getColorFilter() == null) {
            setColorFilter(new NightColorFilter());
        }
    }

    /**
     * Does not chain to the other constructors, so it repeats the same filter check itself.
     */
    public NightThemeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (getColorFilter() == null) {
            setColorFilter(new NightColorFilter());
        }
    }
}
