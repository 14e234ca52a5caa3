/*
 * Draws two selection handles over a text list and lets the user drag them to reshape the
 * selection. onTouchEvent picks a handle on ACTION_DOWN and, on each large enough ACTION_MOVE,
 * orders the dragged and fixed handles. It then re-runs the selection visitor over the visible
 * paragraphs, swaps the manager's SelectionState and refreshes changed items. onDraw reads
 * startHandle, endHandle, touchPoint and scrollOffset to paint the handles and finger dot. A
 * setSelectionManager call must come before any touch that hits a handle or misses both, since
 * those paths use the manager without a null check.
 */
package com.solvilix.lib.texas.renderer.selection.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvilix.lib.texas.renderer.ParagraphVisitor;
import com.solvilix.lib.texas.renderer.TexasHost;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.ui.rv.TexasLinearLayoutManagerImpl;
import com.solvilix.lib.texas.renderer.ui.rv.TexasRecyclerViewImpl;

import java.util.Arrays;

import common.BitFlags;
import util.core.PointF;
import common.SelectionSegment;

import text.render.RenderOption;
import event.TextTouchEvent;

import kotlinx.coroutines.a0_2;

import ui.magnifier.Magnifier2;
import ui.magnifier.MagnifierWrapper;

import app.util4.ViewMagnifier;

import overlay.AutoScroller;
import overlay.SelectionOverlay;

import paragraph.Paragraph;

import recycler.RecyclerHost;

import retrofit2.adapter.rxjava.f_2;

import render.selection.SelectionManager;
import render.selection.SelectionState;

import tags.TagKeys;

import visitor.SelectionVisitor;

import widget.ParagraphView;

@SuppressLint("ViewConstructor")
public class DragSelectViewImpl extends View implements SelectionOverlay {

  public final PointF startHandle = new PointF(0, 0);
  public final PointF endHandle = new PointF(0, 0);
  public final Path path = new Path();

  public DragSelectViewImpl(Context context, ViewGroup parent) {
    super(context, null, 0);
    paint.setColor(0x88FF0000);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    // Doubles the scaled slop and squares it so moves can be compared against squared distances
    // without a square root; a scaled slop of 8 gives 16, then 256.
    touchSlopSquared = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    touchSlopSquared *= touchSlopSquared;
    // The magnifier kind depends on the platform level: 29 and above, exactly 28, or anything
    // older.
    if (Build.VERSION.SDK_INT >= 29) {
      magnifier = new MagnifierWrapper(parent);
    } else if (Build.VERSION.SDK_INT == 28) {
      magnifier = new ViewMagnifier(parent);
    } else {
      magnifier = new a0_2();
    }
    autoScroller = new AutoScroller() {
    };
  }

  public final PointF activeHandle = new PointF(), inactiveHandle = new PointF();
  public final PointF lastTouch = new PointF();
  public float touchSlopSquared;

  public final PointF touchPoint = new PointF();

  public final f_2 draggedOrder = new f_2();
  public final f_2 handleOrder = new f_2();

  // Puts the upper handle (or the left one on the same line) first.
  public final void orderHandles(f_2 outOrder, PointF h1, PointF h2) {
    if (h1.y < h2.y) {
      outOrder.c = h1;
      outOrder.d = h2;
    } else if (h1.y > h2.y) {
      outOrder.c = h2;
      outOrder.d = h1;
    } else {
      if (h1.x <= h2.x) {
        outOrder.c = h1;
        outOrder.d = h2;
      } else {
        outOrder.c = h2;
        outOrder.d = h1;
      }
    }
  }

  public float scrollOffset;

  public boolean dragging = false;

  @Override public void onDetachedFromWindow() {
    autoScroller.stop();
    super.onDetachedFromWindow();
  }

  @Override public void onDraw(Canvas canvas) {
    // After a gesture ends, touchPoint is parked at -100,-100, which fails this test and hides the
    // dot.
    if (touchPoint.x >= 0 || touchPoint.y >= 0) {
      canvas.drawCircle(touchPoint.x, touchPoint.y, 10, paint);
    }

    orderHandles(handleOrder, startHandle, endHandle);

    float selectionHeight = 50f;

    canvas.save();

    float left = 0;
    float bottom = 0;
    float right = 0;
    float top = 0;

    {
      // The first handle's 50 by 50 circle box sits left of and below its point, so the tail runs
      // from the point down into the circle.
      PointF h = (PointF) handleOrder.c;
      left = h.x - selectionHeight;
      top = h.y;
      right = h.x;
      bottom = h.y + selectionHeight;

      float startX = h.x;
      float startY = h.y;
      path.reset();
      path.moveTo((startX + left) / 2, startY + scrollOffset);
      path.lineTo(startX, startY + scrollOffset);
      path.lineTo(startX, (bottom + startY) / 2 + scrollOffset);
      // A 360 degree sweep closes the full circle; the start angle only sets where the arc joins
      // the tail.
      path.addArc(left, top + scrollOffset, right, bottom + scrollOffset, 90, 360);
      path.close();
      canvas.drawPath(path, paint);
    }

    {
      PointF h = (PointF) handleOrder.d;
      left = h.x;
      top = h.y;
      right = h.x + selectionHeight;
      bottom = h.y + selectionHeight;

      float startX = h.x;
      float startY = h.y;
      path.reset();
      // The second handle flips above its point when its box would pass the view's bottom edge;
      // with a height of 800 and h.y 770, bottom is 820, so top becomes 720.
      if (bottom <= getHeight()) {
        path.moveTo((startX + right) / 2, startY);
        path.lineTo(startX, startY);
        path.lineTo(startX, (startY + bottom) / 2);
        path.addArc(startX, startY, right, bottom, -90, -360);
      } else {
        // not enough room below the view, draw the handle above the point
        top = startY - selectionHeight;
        path.moveTo((startX + right) / 2, startY - scrollOffset);
        path.lineTo(startX, startY - scrollOffset);
        path.lineTo(startX, (top + startY) / 2 - scrollOffset);
        path.addArc(left, top - scrollOffset, right, startY - scrollOffset, 90, 360);
      }
      path.close();
      canvas.drawPath(path, paint);
    }
    canvas.restore();
  }

  public final Paint paint = new Paint();
  public SelectionManager selectionManager;

  public void setColor(int color) {
    paint.setColor(color);
  }

  @Override public void setSelectionManager(SelectionManager selectionManager) {
    this.selectionManager = selectionManager;
  }

  public final AutoScroller autoScroller;

  @SuppressLint("ClickableViewAccessibility") @Override
  public boolean onTouchEvent(MotionEvent event) {
    final int action = event.getAction();
    final float x = event.getX();
    final float y = event.getY();

    // move
    if (action == MotionEvent.ACTION_MOVE && dragging) {
      float dx = lastTouch.x - x, dy = lastTouch.y - y;
      // Moves shorter than the squared slop do not update the handle, so small jitter does not
      // redo the selection. With a threshold of 256, a 10 by 10 move gives 200 and falls to the
      // auto-scroll branch instead.
      if (dx * dx + dy * dy >= touchSlopSquared) {
        activeHandle.translate(x - activeHandle.x, y - activeHandle.y);

        if (selectionManager != null) {
          // The dragged handle may have crossed the fixed one, so they are reordered each time;
          // the start of the range is always the earlier point.
          orderHandles(draggedOrder, activeHandle, inactiveHandle);
          SelectionManager manager = selectionManager;
          PointF first = (PointF) draggedOrder.c;
          float startX = first.x;
          float startY = first.y;
          PointF second = (PointF) draggedOrder.d;
          float endX = second.x;
          float endY = second.y;
          int firstPosition = ((LinearLayoutManager) manager.layoutManager).j1();
          int lastPosition = ((LinearLayoutManager) manager.layoutManager).k1();
          SelectionState previous = manager.selection;
          RenderOption renderOption = manager.source.getRenderOption();
          // A fresh state is filled each move; the old one stays in previous so paragraphs that
          // leave the range can be cleared below.
          SelectionState current = SelectionState.obtain(manager.recyclerHost);

          // collect the visible paragraphs that intersect the dragged range
          for (int position = firstPosition; position <= lastPosition; position++) {
            View child = ((TexasLinearLayoutManagerImpl) manager.layoutManager).E(position);
            ParagraphView paragraphView = child instanceof ParagraphView ? (ParagraphView) child : null;
            if (paragraphView == null) {
              continue;
            }
            int[] location = manager.location;
            View itemView = (View) paragraphView;
            location[0] = itemView.getLeft();
            location[1] = itemView.getTop();
            int itemTop = manager.location[1];
            // Skips items wholly above the range start or below its end; an item at top 400 with
            // height 200 is skipped when startY is 650, because 600 < 650.
            if (!(paragraphView.getHeight() + itemTop < startY) && !(manager.location[1] > endY)) {
              try {
                Paragraph paragraph = paragraphView.getParagraph();
                manager.visitor.prepare(true, paragraph, renderOption);
                // Handle points are turned into coordinates local to the item by subtracting its
                // left and top.
                float localStartX = startX - location[0];
                float localStartY = startY - location[1];
                float localEndX = endX - location[0];
                float localEndY = endY - location[1];
                SelectionVisitor visitor = manager.visitor;
                PointF visitStart = visitor.startPoint;
                // A range that starts above this item is clamped to its top edge; startY 350
                // against top 400 gives -50, which becomes 0.
                if (localStartY < 0) {
                  localStartY = 0;
                }
                visitStart.x = localStartX;
                visitStart.y = localStartY;
                PointF visitEnd = visitor.endPoint;
                if (localEndY < 0) {
                  localEndY = 0;
                }
                visitEnd.x = localEndX;
                visitEnd.y = localEndY;
                visitor.visit(paragraph);
                // Only paragraphs where the visit left a selection segment join the new state.
                if (paragraph.selectionSegment != null) {
                  current.paragraphs.add(paragraph);
                }
              } catch (ParagraphVisitor.VisitException e) {
                Log.w("SelectionManager", e);
              } finally {
                // The visitor is cleared in finally so a failed visit does not carry state into
                // the next paragraph.
                manager.visitor.clear();
              }
            }
          }
          manager.selection = current;

          int itemCount = manager.source.getItemCount();
          if (manager.selectedPositions == null) {
            manager.selectedPositions = new BitFlags(itemCount);
          }
          // The bit set is rebuilt from zero each move, and it must be complete before the loop
          // below reads it to decide which old paragraphs dropped out.
          Arrays.fill((int[]) manager.selectedPositions.words, 0);
          for (int i = 0; i < current.paragraphs.size(); i++) {
            Paragraph paragraph = current.paragraphs.get(i);
            int position = manager.source.refreshParagraph(paragraph, TagKeys.SELECTION);
            if (position >= 0) {
              manager.selectedPositions.set(position, true);
            }
          }

          // clear paragraphs that dropped out of the selection
          if (previous != null) {
            for (int i = 0; i < previous.paragraphs.size(); i++) {
              Paragraph paragraph = previous.paragraphs.get(i);
              int position = manager.source.indexOf(paragraph);
              // Paragraphs still marked keep their segment; the rest have it recycled, nulled and
              // their item refreshed so their highlight goes away.
              if (!manager.selectedPositions.get(position)) {
                SelectionSegment segment = paragraph.selectionSegment;
                if (segment != null) {
                  segment.recycle();
                  paragraph.selectionSegment = null;
                }
                manager.source.refreshItem(position, TagKeys.SELECTION);
              }
            }
            // The old state is recycled only after its paragraphs have been checked.
            previous.recycle();
          }
          manager.notifySelectionChanged();
        }

        lastTouch.x = x;
        lastTouch.y = y;
      } else {
        // When the move is below the slop, a finger in the top tenth asks for scroll(1) and one in
        // the bottom tenth for scroll(2). With a height of 1000, y < 100 gives scroll(1) and y >
        // 900 gives scroll(2).
        if (y < (getHeight() * 0.1)) {
          autoScroller.scroll(1);
        } else if (y > (getHeight() * 0.9)) {
          autoScroller.scroll(2);
        } else {
          autoScroller.stop();
        }
      }
    } else if (action == MotionEvent.ACTION_DOWN) {
      boolean hit = false;
      // The start handle is tested first, so when both handles pass the isWithin check with 300,
      // the start handle is taken.
      if (startHandle.isWithin(x, y, 300)) {
        hit = true;
        // Copies are dragged, so startHandle and endHandle themselves are not moved by the drag
        // code.
        activeHandle.set(startHandle);
        inactiveHandle.set(endHandle);
      } else if (endHandle.isWithin(x, y, 300)) {
        hit = true;
        activeHandle.set(endHandle);
        inactiveHandle.set(startHandle);
      }

      if (hit) {
        activeHandle.translate(x - activeHandle.x, y - activeHandle.y);
        SelectionManager manager = selectionManager;
        // Each obtained touch event is recycled right after the listener call, whether or not a
        // listener is set.
        TextTouchEvent touchEvent = TextTouchEvent.obtain(this, event);
        TexasView texasView = ((TexasHost) manager.host).texasView;
        if (texasView.selectionListener != null) {
          touchEvent.setTexasView(texasView);
          texasView.selectionListener.onSelectionStart(touchEvent);
        }
        touchEvent.recycle();
      } else {
        // A down away from both handles ends the selection: it hides the overlay, clears the
        // selection, tells the listener and removes the magnifier and finger dot.
        SelectionManager manager = selectionManager;
        ((TexasRecyclerViewImpl) manager.recyclerHost).a1 = false;
        manager.overlayView.setVisibility(View.GONE);
        manager.clearSelection();
        TexasView.SelectionListener listener = ((TexasHost) manager.host).texasView.selectionListener;
        if (listener != null) {
          listener.onSelectionDismiss();
        }
        magnifier.dismiss();
        touchPoint.x = touchPoint.y = -100;
        invalidate();
      }

      // Only a down on a handle enables the move branch for the rest of the gesture.
      dragging = hit;
      lastTouch.x = x;
      lastTouch.y = y;
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      // up or cancel
      if (dragging) {
        autoScroller.stop();
        SelectionManager manager = selectionManager;
        TextTouchEvent touchEvent = TextTouchEvent.obtain(this, event);
        TexasView texasView = ((TexasHost) manager.host).texasView;
        if (texasView.selectionListener != null) {
          touchEvent.setTexasView(texasView);
          texasView.selectionListener.onSelectionEnd(touchEvent);
        }
        touchEvent.recycle();
      }
    }

    // Every event updates the finger position before the up and cancel check below may park it
    // again.
    touchPoint.x = x;
    touchPoint.y = y;
    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      magnifier.dismiss();
      touchPoint.x = touchPoint.y = -100;
      invalidate(); // ok now hide the finger cursor
    } else if (dragging) {
      // The magnifier follows the finger only while a handle is being dragged.
      magnifier.show2(x, y);
    }

    // Every event is consumed, so this view keeps receiving the rest of each gesture.
    return true;
  }

  public final Magnifier2 magnifier;
}
