/*
 * An ImageView whose alpha is set in each constructor by updateAlpha: 0.6 when t_2.j() returns
 * true, otherwise 1.0. The check runs again only when updateAlpha is called again.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.measurement.internal.t_2;

@Deprecated
public class DayNightImageView extends ImageView {

    public DayNightImageView(Context context) {
        super(context);
        updateAlpha();
    }

    public DayNightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateAlpha();
    }

    public DayNightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
