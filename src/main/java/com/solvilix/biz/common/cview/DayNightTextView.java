/*
 * A TextView that applies the same rule in each constructor: alpha 0.6 if t_2.j() returns true,
 * otherwise 1.0. Later changes need another call to updateAlpha.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.measurement.internal.t_2;

public class DayNightTextView extends TextView {

    public DayNightTextView(Context context) {
        super(context);
        updateAlpha();
    }

    public DayNightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateAlpha();
    }

    public DayNightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateAlpha();
    }

    public final void updateAlpha() {
        if (t_2.j()) {
            setAlpha(0.6f);
        } else {
            setAlpha(1.0f);
        }
    }
}
