/*
 * Pooled record of one selection: the decorated paragraphs, the list that shows them, and a
 * scratch edge and offset that SelectionManager.updateDragView fills in. obtain reuses an instance
 * from a queue bounded to 8 or creates a new one. onRun empties the instance and offers it back to
 * the queue. locateSpan maps a paragraph to its item view's position in the list, and toString
 * builds a debug preview of the selected text.
 */
package render.selection;

import android.view.View;

import com.solvilix.lib.texas.renderer.ui.rv.TexasLinearLayoutManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.ParagraphAdapter;
import app.view.ChildList;
import model.Paragraph;
import ui.TexasLayoutManager;
import ui.TexasRecyclerView;
import util.core.BoundedQueue;
import util.core.OnceTask;
import render.TextRenderer;

public final class SelectionState extends OnceTask {
  public static final BoundedQueue<SelectionState> pool = new BoundedQueue<>(8);

  public final List<Paragraph> spans = new ArrayList<>();
  public TexasRecyclerView recyclerView;

  public final RectEdge edge = new RectEdge();
  public final int[] offset = new int[2];

  public static SelectionState obtain(TexasRecyclerView recyclerView) {
    SelectionState res = pool.poll();
    if (res == null) {
      res = new SelectionState();
    }
    res.recyclerView = recyclerView;
    res.started = false;
    return res;
  }

  @Override public void onRun() {
    spans.clear();
    recyclerView = null;
    // A reused state starts with its edges at 0, while a new one starts at RectEdge's -1 defaults.
    edge.lineHeight = 0;
    edge.topY = edge.bottomY = edge.topX = edge.bottomX = 0;
    pool.offer(this);
  }

  /**
   * from the {@code Span} world to the {@code android.view.View} world.
   */
  public boolean locateSpan(TexasRecyclerView recyclerView, Paragraph span, int[] outOffset) {
    ParagraphAdapter adapter = (ParagraphAdapter) recyclerView.getAdapter();
    if (adapter == null) return false;
    ChildList root = adapter.getRoot();
    if (root == null) return false;
    int index = root.indexOf(span);
    if (index == -1) return false;
    TexasLayoutManager manager = recyclerView.getTexasLayoutManager();
    if (manager == null) return false;
    // findViewByPosition gives null for a position that is not laid out, and the instanceof check
    // then turns that into false.
    View viewHolder = ((TexasLinearLayoutManagerImpl) manager).findViewByPosition(index);
    TextRenderer render = viewHolder instanceof TextRenderer
        ? (TextRenderer) viewHolder
        : null;
    if (render == null) return false;
    View view = (View) render;
    // getLeft and getTop are relative to the view's parent, so adding them to a rect in paragraph
    // coordinates gives list coordinates.
    outOffset[0] = view.getLeft();
    outOffset[1] = view.getTop();
    return true;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("[");
    for (Paragraph span : spans) {
      SelectionRegion region = span.decoration;
      // Throws if a listed paragraph has lost its decoration.
      Objects.requireNonNull(region);
      String preview = "";
      try {
        // Text is collected only for a detached paragraph whose root exists and has not started;
        // otherwise the entry is empty, giving output such as "[, ]".
        if (!span.attached && span.root != null && !span.root.started) {
          StringBuilder buffer = new StringBuilder();
          (new RegionTextVisitor(region, buffer)).visit(span);
          preview = buffer.toString();
        }
      } catch (Throwable ignore) {
      }
      sb.append(preview);
      sb.append(", ");
    }
    sb.append("]");
    return sb.toString();
  }

  public static class RectEdge {
    /**
     * The Y axis position of the top edge.
     */
    public float topY = -1;
    /**
     * The Y axis position of the bottom edge.
     */
    public float bottomY = -1;
    /**
     * The X axis position of top-left edge.
     */
    public float topX = -1;

    /**
     * The X axis position of the bottom-right edge.
     */
    public float bottomX = -1;

    /**
     * The line height of current word.
     */
    public float lineHeight = -1;

    @Override public String toString() {
      return "RectEdge{"
          + "topY="
          + topY
          + ", bottomY="
          + bottomY
          + ", topX="
          + topX
          + ", bottomX="
          + bottomX
          + ", lineHeight="
          + lineHeight
          + '}';
    }
  }
}
