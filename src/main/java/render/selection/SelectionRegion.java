package render.selection;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;


import com.solvilix.lib.texas.renderer.RenderContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.view.LayoutNode;
import app.view.SpanStyle;
import text.render.RenderOption;
import util.core.BoundedQueue;
import util.core.MainThreadBitSet;
import util.core.OnceTask;

/**
 * The highlighted area of one paragraph in a text selection.
 */
public class SelectionRegion extends OnceTask {
  public static final BoundedQueue<SelectionRegion> pool = new BoundedQueue<>(32);
  public static final AtomicInteger idCounter = new AtomicInteger(0);
  // Flags of the spans contained in the region, indexed by span id.
  public final MainThreadBitSet spanFlags = new MainThreadBitSet(128);
  /**
   * All rects that construct the selection region.
   */
  public final List<RectF> rects = new ArrayList<>();
  public final HighlightStyle defaultStyle = new HighlightStyle();
  /**
   * The style whose colors are taken from the render option on each draw.
   */
  public HighlightStyle style;

  // The span at the start during the visual iterative process.
  public LayoutNode start;
  // The span at the end during the visual iterative process.
  public LayoutNode end;

  static {
    new RectF();
    new RectF();
    new RenderContext();
  }

  /**
   * Recycles the region by clearing flags, rects, style and start and offering it back to the pool.
   * end keeps its last value.
   */
  @Override public void onRun() {
    Arrays.fill((int[]) spanFlags.storage, 0);
    rects.clear();
    style = null;
    start = null;
    pool.offer(this);
  }

  /**
   * Adds a span to the region.
   */
  public void addSpan(LayoutNode span) {
    // Only the first added span becomes start, and every call moves end, so spans must be added in
    // visual order.
    spanFlags.set(span.id, true);
    if (start == null) {
      start = span;
    }
    end = span;
  }

  /**
   * Draw the select region.
   */
  public void draw(Canvas canvas, Paint paint, RenderOption option) {
    // style must be set before drawing because it is null after recycling. Its colors are
    // rewritten from the option on every draw.
    if (style.byLongClick) {
      style.color = option.selectedByLongClickTextColor;
      style.highlightColor = option.selectedByLongClickBackgroundColor;
    } else {
      style.color = option.selectedTextColor;
      style.highlightColor = option.selectedBackgroundColor;
    }
    float radius = option.selectedBackgroundRoundRadius;
    paint.setColor(style.highlightColor);
    // A radius of zero or less draws square corners.
    if (radius <= 0) {
      for (RectF rect : rects) {
        canvas.drawRect(rect, paint);
      }
    } else {
      for (RectF rect : rects) {
        canvas.drawRoundRect(rect, radius, radius, paint);
      }
    }
  }

  /**
   * Returns null when there are no rects. Callers check hasNoRects first.
   */
  public RectF getFirstRect() {
    if (rects.isEmpty()) return null;
    return rects.get(0);
  }

  public RectF getLastRect() {
    if (rects.isEmpty()) return null;
    return rects.get(rects.size() - 1);
  }

  public boolean hasNoRects() {
    return rects.isEmpty();
  }

  public static class HighlightStyle extends SpanStyle {
    /**
     * The text color of highlighted area.
     */
    public int color = Color.TRANSPARENT;
    /**
     * The background color of highlighted area.
     */
    public int highlightColor = Color.TRANSPARENT;
    /**
     * Whether the long-click selection colors are used.
     */
    public boolean byLongClick;

    /**
     * Only the text color is applied here. highlightColor is painted as the background by draw.
     */
    @Override public void apply(TextPaint paint, Object userTag) {
      paint.setColor(color);
    }
  }
}
