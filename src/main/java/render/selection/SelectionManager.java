/*
 * Handles taps and long presses on rendered paragraphs and keeps the span selection and its drag
 * handles in step. handleTouchWithListener first clears any earlier selection. applySpan then has
 * the DragLeftHandler probe the paragraph for spans whose tags match the clicked span, records
 * decorated paragraphs in a pooled SelectionState and redraws them. Matches are reported to the
 * TexasView span listener. Long presses also call updateDragView, which places the handles from
 * the first and last highlight rects, and a scroll listener moves those handles as the list
 * scrolls.
 */
package render.selection;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.texas.renderer.ParagraphVisitor;
import com.solvilix.lib.texas.renderer.RenderContext;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TexasSelectionListener;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.selection.overlay.DragSelectViewImpl;
import com.solvilix.lib.texas.renderer.ui.rv.TexasRecyclerViewImpl;

import adapter.ParagraphAdapter;
import text.selection.DragLeftHandler;
import text.selection.DragRangeHandler;
import layout.LayoutNode;
import app.view.ChildList;
import model.Paragraph;
import overlay.DragSelectView;
import text.render.EqualityChecker;
import text.render.RenderOption;
import render.TouchContext;
import ui.TexasLayoutManager;
import ui.TexasRecyclerView;
import util.core.MainThreadBitSet;
import render.TextEventHandler;

public class SelectionManager implements TextEventHandler {
  public final TexasLayoutManager layoutManager;
  public final TexasRecyclerView recyclerView;
  public final ParagraphAdapter adapter;
  public final SelectionListener listener;

  public final DragRangeHandler dragHelper;
  public final DragLeftHandler dispatcher;
  public final int[] location = new int[2];

  /**
   * Both tag predicates below call into this handler, so it has to be assigned before a span tap
   * or long press is handled.
   */
  public SpanTouchEventHandler touchHandler;
  public DragSelectView dragView;
  public MainThreadBitSet spanMask;

  /**
   * Null while nothing is selected; applySpan obtains it from the pool on demand and clearSpans
   * drops it.
   */
  public SelectionState selection;

  public SelectionManager(ParagraphAdapter adapter, TexasLayoutManager layout,
      SelectionListener listener, DragSelectView dragView, TexasRecyclerView recyclerView) {
    new RectF();
    new RectF();
    new RenderContext.Frame();
    new RenderContext.Frame();
    new RenderContext.Frame();
    dragHelper = new DragRangeHandler();
    dispatcher = new DragLeftHandler();
    this.adapter = adapter;
    this.layoutManager = layout;
    this.listener = listener;
    this.dragView = dragView;
    // The handles stay hidden until updateDragView finds a highlighted rect.
    this.dragView.setVisibility(View.GONE);
    this.dragView.setSelectionManager(this);
    this.recyclerView = recyclerView;
    RecyclerView.OnScrollListener listener1 = new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // keep the drag handles on the scrolled text.
        DragSelectViewImpl impl = (DragSelectViewImpl) SelectionManager.this.dragView;
        // Hidden handles are left alone, because updateDragView recomputes every position from the
        // layout when it shows them again.
        if (impl.getVisibility() == View.VISIBLE) {
          // Scrolling down by dy moves the content up by dy, so handles and touch areas shift by
          // -dy; for example, dy = 30 moves them 30 px up.
          float offsetY = -dy;
          impl.startHandle.offset(0.0F, offsetY);
          impl.endHandle.offset(0.0F, offsetY);
          impl.startTouch.offset(0.0F, offsetY);
          impl.endTouch.offset(0.0F, offsetY);
          impl.invalidate();
        }
      }
    };
    ((RecyclerView) recyclerView).addOnScrollListener(listener1);
  }

  /**
   * Action 1 is reported as a paragraph click and action 3 as a paragraph touch. Any other action
   * returns false, so the caller can handle it. The listener is cast to TexasSelectionListener to
   * reach its TexasView.
   */
  @Override public boolean handleTouch(TouchContext context, Paragraph span, int action) {
    if (listener == null) return false;
    // span is the paragraph.
    switch (action) {
      case 1: {
        Object tag = span.tag;
        TexasView texasView = ((TexasSelectionListener) listener).texasView;
        if (texasView.spanListener != null) {
          context.setTexasView(texasView);
          texasView.spanListener.onParagraphClicked(context, tag);
        }
        // recycle runs whether or not a span listener is set.
        context.recycle();
        break;
      }
      case 3: {
        Object tag = span.tag;
        TexasView texasView = ((TexasSelectionListener) listener).texasView;
        if (texasView.spanListener != null) {
          context.setTexasView(texasView);
          texasView.spanListener.onParagraphTouched(context, tag);
        }
        context.recycle();
        break;
      }
      default:
        return false;
    }
    return true;
  }

  /**
   * Tap matching defers to touchHandler.matchesClick on the stored tag and the current span's tag.
   */
  public final EqualityChecker tapPredicate = new EqualityChecker() {
    @Override public boolean areEqual(Object myTag, Object currSpanTag) {
      return touchHandler.matchesClick(myTag, currSpanTag);
    }
  };

  /**
   * Long-press matching defers to touchHandler.matchesLongClick.
   */
  public final EqualityChecker longPressPredicate = new EqualityChecker() {
    @Override public boolean areEqual(Object myTag, Object currSpanTag) {
      return touchHandler.matchesLongClick(myTag, currSpanTag);
    }
  };

  @Override
  public boolean handleTouchWithListener(TouchContext context, Paragraph span, int action,
      LayoutNode clickSpan) {
    // Only a tap (1) or a long press (2) is handled; other actions return false before the
    // existing selection is touched.
    if (action != 1 && action != 2) return false;
    final boolean longClick = (action == 2);
    EqualityChecker checker = longClick ? longPressPredicate : tapPredicate;

    // Every tap or long press first drops the previous highlight, so at most the newly matched
    // spans stay selected.
    clearSpans();

    boolean applied = false;
    try {
      applied = applySpan(span, longClick, checker, clickSpan);
      if (applied && listener != null) {
        Object tag = clickSpan.tag;
        TexasView texasView = ((TexasSelectionListener) listener).texasView;
        if (longClick) {
          if (texasView.spanListener != null) {
            context.setTexasView(texasView);
            texasView.spanListener.onSpanLongClicked(context, tag);
          }
          context.recycle();
          // Drag handles are shown only for a long-press selection; a tap highlights the spans
          // without handles.
          updateDragView();
        } else {
          if (texasView.spanListener != null) {
            context.setTexasView(texasView);
            texasView.spanListener.onSpanClicked(context, tag);
          }
          context.recycle();
        }
      }
    } catch (ParagraphVisitor.VisitException e) {
      // A VisitException leaves applied false, so a tap then falls through to the paragraph-click
      // report below.
      Log.w("SelectionManager", e);
    }
    // no span matched the click: report it as a click on the paragraph.
    if (!applied && action == 1 && listener != null) {
      Object tag = span.tag;
      TexasView texasView = ((TexasSelectionListener) listener).texasView;
      if (texasView.spanListener != null) {
        context.setTexasView(texasView);
        texasView.spanListener.onParagraphClicked(context, tag);
      }
      context.recycle();
      // The tap counts as consumed even though no span matched; a long press that matched nothing
      // returns false instead.
      return true;
    }
    return applied;
  }

  /**
   * Undoes the current selection paragraph by paragraph: it detaches each decoration, asks the
   * adapter to redraw that paragraph with the selection payload, then runs the region's task.
   */
  public void clearSpans() {
    SelectionState selection = this.selection;
    if (selection != null) {
      final TexasRecyclerView recyclerView = selection.recyclerView;
      for (Paragraph span : selection.spans) {
        SelectionRegion region = span.decoration;
        // Paragraphs without a region are skipped.
        if (region == null) continue;
        // Detaching first means the paragraph no longer refers to the region once that region is
        // run and reused.
        span.decoration = null;
        try {
          // force render span.
          ParagraphAdapter adapter = (ParagraphAdapter) recyclerView.getAdapter();
          // The adapter is null when the list has none; redraw errors are swallowed so the
          // remaining paragraphs are still cleared.
          if (adapter != null) {
            adapter.redraw(span, ParagraphAdapter.PAYLOAD_SELECTION);
          }
        } catch (Throwable ignore) {
        }
        // recycle the region.
        region.runOnce();
      }
      // With the list emptied and the field nulled, the next applySpan starts from a freshly
      // obtained state.
      selection.spans.clear();
      this.selection = null;
    }
  }

  /**
   * Marks the spans of the paragraph that match the clicked span.
   *
   * @param span the current root span, namely a paragraph.
   */
  public final boolean applySpan(Paragraph span, boolean longClick, EqualityChecker tagChecker,
      LayoutNode clickSpan)
      throws ParagraphVisitor.VisitException {
    // Returns false without touching the dispatcher when there is no root or the paragraph is not
    // in it.
    ChildList root = adapter.getRoot();
    if (root == null) return false;
    RenderOption option = adapter.getRenderOption();

    // position of the paragraph in the root list.
    int position = root.indexOf(span);
    if (position < 0) return false;
    Object targetTag = clickSpan.tag;
    boolean matched;
    try {
      // The dispatcher is set up with the mode, paragraph and render option, then given the tag
      // checker and the clicked span's tag, which probe compares against.
      dispatcher.prepare(longClick, span, option);
      dispatcher.checker = tagChecker;
      dispatcher.target = targetTag;

      // mark the spans whose tag matches the target.
      dispatcher.probe(span);

      if (selection == null) {
        selection = SelectionState.obtain(recyclerView);
      }


      if (position < 0) {
        position = adapter.getRoot().indexOf(span);
      }
      final SelectionState selection = this.selection;
      // The paragraph joins the selection only if it carries a decoration after probing, so
      // clearSpans and updateDragView see only highlighted paragraphs.
      if (span.decoration != null) {
        selection.spans.add(span);
      }
      // A failed redraw is ignored, so the match result is still returned.
      try {
        // force render span.
        adapter.redrawAt(position, ParagraphAdapter.PAYLOAD_SELECTION);
      } catch (Throwable ignore) {
      }
      // Read inside the try so the value is taken before reset runs in finally.
      matched = dispatcher.matched;
    } finally {
      // reset runs even when probe throws, before the VisitException reaches
      // handleTouchWithListener.
      dispatcher.reset();
    }

    return matched;
  }

  /**
   * Positions the drag handles from the selection. The first loop takes the top-left of the first
   * rect of the first paragraph that has rects; the second loop takes the bottom-right of the last
   * rect of the last such paragraph. Each rect is shifted by its paragraph view's offset in the
   * list. For example, with a view at left 0, top 400 and a first rect of left 20, top 12, bottom
   * 52, the result is topX 20, topY 412 and lineHeight 40.
   */
  public final void updateDragView() {
    final SelectionState selection = this.selection;
    if (selection == null || selection.spans.isEmpty()) {
      ((TexasRecyclerViewImpl) recyclerView).dragSelecting = false;
      dragView.setVisibility(View.GONE);
      return;
    }

    int size = selection.spans.size();

    SelectionState.RectEdge edge = null;
    int[] offset = selection.offset;
    boolean apply = false;
    if (size != 0) {
      for (int i = 0; i < size; i++) {
        Paragraph span = selection.spans.get(i);
        SelectionRegion region = span.decoration;
        if (region != null && !region.hasNoRects()) {
          // locate the span in the overall list.
          if (!selection.locateSpan(selection.recyclerView, span, offset)) {
            Log.w("TexasSelection", "get first region location failed");
          }
          // find the start point
          RectF rect = region.getFirstRect();
          selection.edge.topY = rect.top + offset[1];
          selection.edge.topX = rect.left + offset[0];
          selection.edge.lineHeight = rect.bottom - rect.top;
          apply = true;
          break;
        }
      }
      for (int i = size - 1; i >= 0; i--) {
        Paragraph span = selection.spans.get(i);
        SelectionRegion region = span.decoration;
        if (region == null || region.hasNoRects()) continue;
        // locate the span in the overall list.
        if (!selection.locateSpan(selection.recyclerView, span, offset)) {
          Log.w("TexasSelection", "get last region location failed");
        }

        // find the end point
        RectF rect = region.getLastRect();
        selection.edge.bottomY = rect.bottom + offset[1];
        selection.edge.bottomX = rect.right + offset[0];
        apply = true;
        break;
      }
      if (apply) {
        edge = selection.edge;
      }
    }

    // No paragraph had a rect, so the handles are hidden as if nothing were selected.
    if (edge == null) {
      ((TexasRecyclerViewImpl) recyclerView).dragSelecting = false;
      dragView.setVisibility(View.GONE);
      return;
    } else {
      // not scroll parent when drag view is visible.
      ((TexasRecyclerViewImpl) recyclerView).dragSelecting = true;
      dragView.setVisibility(View.VISIBLE);
    }

    DragSelectViewImpl impl = (DragSelectViewImpl) dragView;
    impl.startHandle.x = edge.topX;
    // Each handle sits one pixel inside the highlight: with topY 412, the start handle y is 413.
    impl.startHandle.y = edge.topY + 1;
    impl.endHandle.x = edge.bottomX;
    impl.endHandle.y = edge.bottomY - 1;
    impl.lineHeight = edge.lineHeight;
    impl.invalidate();
  }

  /**
   * The callback for touch events on {@code TexasView}.
   */
  public interface SelectionListener {

  }
}
