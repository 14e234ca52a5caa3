/*
 * Grows one highlight rectangle across successive render calls for pieces of text and hands the
 * combined bounds to a subclass to draw. Subclasses decide whether highlighting is on, whether
 * drawing may be skipped for a render target, and how to paint. The bounds and needsReset fields
 * carry state from one call to the next.
 */
package app.lesson;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.internal.measurement.o5_2;
import com.solvilix.lib.texas.renderer.RenderContext;

import app.text.layout.LayoutNode;

public abstract class HighlightRenderer extends o5_2 {

    public final RectF bounds = new RectF();

    public final RectF lineBounds = new RectF();

    /**
     * Set after each draw so that the next call starts a new rectangle instead of extending the
     * one just drawn.
     */
    public boolean needsReset = false;

    @Override
    public final void o(Canvas canvas, Paint paint, RectF bounds, RectF lineBounds, RenderContext context) {
        if (!isHighlighted()) {
            return;
        }
        LayoutNode node = context.previousLineLeftSegment.node;
        // A missing node or tag on the previous line's left segment also starts over.
        if ((node == null ? null : node.tag) == null || needsReset) {
            // start over from the current bounds.
            this.bounds.set(bounds);
            this.lineBounds.set(lineBounds);
            needsReset = false;
        }
        // The left edge stays where accumulation began and the right edge follows the latest
        // piece. Top keeps the smaller value and bottom keeps the larger value.
        this.bounds.right = bounds.right;
        this.lineBounds.right = lineBounds.right;
        // A piece at (left 10, top 20, right 50, bottom 40) followed by one at (50, 18, 90, 42)
        // accumulates to (10, 18, 90, 42).
        this.bounds.top = Math.min(this.bounds.top, bounds.top);
        this.bounds.bottom = Math.max(this.bounds.bottom, bounds.bottom);
        this.lineBounds.top = Math.min(this.lineBounds.top, lineBounds.top);
        this.lineBounds.bottom = Math.max(this.lineBounds.bottom, lineBounds.bottom);

        // Drawing is skipped only when a render target is present and shouldSkip agrees; in that
        // case the rectangle keeps growing into the next call.
        if (!(context.getTarget() != null && shouldSkip(context))) {
            drawHighlight(canvas, paint, this.bounds, this.lineBounds);
            needsReset = true;
        }
    }

    public abstract boolean isHighlighted();

    public abstract boolean shouldSkip(RenderContext context);

    public abstract void drawHighlight(Canvas canvas, Paint paint, RectF bounds, RectF lineBounds);
}
