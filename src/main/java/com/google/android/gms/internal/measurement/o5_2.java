package com.google.android.gms.internal.measurement;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solvilix.lib.texas.renderer.RenderContext;

/**
 * Common base of the app's bus events (analytics.model) and text spans/renderers. o(...) is the
 * renderers' drawing hook; the base draws nothing.
 */
public class o5_2 {
    public void o(Canvas canvas, Paint paint, RectF bounds, RectF lineBounds, RenderContext context) {
    }
}
