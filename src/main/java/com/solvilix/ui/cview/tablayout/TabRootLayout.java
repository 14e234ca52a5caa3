/*
 * Vertical LinearLayout wrapping each tab's content, with the indicator below it when selected.
 */
package com.solvilix.ui.cview.tablayout;

import android.content.Context;
import android.widget.LinearLayout;

class TabRootLayout extends LinearLayout {
    public TabRootLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
