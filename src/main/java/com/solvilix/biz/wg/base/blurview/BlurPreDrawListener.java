/*
 * A pre-draw listener that returns true, so every pending draw goes ahead.
 */
package com.solvilix.biz.wg.base.blurview;

import android.view.ViewTreeObserver;

public class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public boolean onPreDraw() {
        return true;
    }
}
