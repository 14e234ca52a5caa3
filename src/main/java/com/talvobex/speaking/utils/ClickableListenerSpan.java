/*
 * Clickable text span that passes clicks to an optional listener and paints its text in a single
 * color given at construction.
 */
package com.talvobex.speaking.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public
class ClickableListenerSpan extends ClickableSpan {

    public final OnSpanClickListener listener;

    public final int color;

    public interface OnSpanClickListener {

        void onSpanClick(View view);
    }

    public ClickableListenerSpan(OnSpanClickListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        OnSpanClickListener listener = this.listener;
        if (listener != null) {
            listener.onSpanClick(view);
        }
        // The click is reported to the Sensors Data tracker after the listener runs, and it is
        // still reported when listener is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set, without calling super, so the underline and link color that
        // ClickableSpan would apply are not set.
        ds.setColor(color);
    }
}
