/*
 * Base for visitors that turn a paragraph's laid-out nodes into selection rectangles. For each
 * node, the subclass's matches decides whether it is selected. layoutFloat merges consecutive
 * matching nodes on a line into one rectangle, adds each matched node to the selection, and closes
 * the rectangle at the first non-match or at the line's end. Call prepare before visiting and the
 * subclass's reset afterwards, because prepare throws while a selection is still held.
 */
package text.selection;

import android.graphics.RectF;

import com.solvilix.lib.texas.renderer.ParagraphVisitor;
import com.solvilix.lib.texas.renderer.RenderContext;

import app.text.layout.LayoutNode;
import app.text.layout.Word;
import app.view.Paragraph;
import render.selection.SelectionRegion;
import text.render.RenderOption;
import util.core.OnceTask;

public abstract class BaseDragVisitor extends ParagraphVisitor {

    public SelectionRegion selection;
    public RenderOption dragState;

    public float lineTop;
    public float lastY;
    public RectF currentRect;

    @Override
    public void onLineStart(Word run, float x, float y) {
        // y is the line's bottom, so each rectangle spans from lineTop down to lastY.
        this.lastY = y;
        lineTop = y - run.height;
    }

    @Override
    public void onLineEnd(Word run, float x, float y) {
        if (currentRect != null) {
            selection.rects.add(currentRect);
            currentRect = null;
        }
    }

    public abstract boolean matches(LayoutNode layoutNode, RectF r1, RectF r2);

    @Override
    public void layoutFloat(LayoutNode layoutNode, RectF prevW, RectF curW, RenderContext context) {
        if (this.matches(layoutNode, prevW, curW)) {
            // The first match of a stretch opens the rectangle at its left edge; later matches
            // only push the right edge, so nodes 10–30 and 30–55 give one rect from 10 to 55.
            if (currentRect == null) {
                currentRect = new RectF();
                currentRect.set(
                        curW.left,
                        lineTop,
                        curW.right,
                        lastY
                );
            }
            currentRect.right = curW.right;
            selection.addSpan(layoutNode);
        } else {
            if (currentRect != null) {
                selection.rects.add(currentRect);
                currentRect = null;
            }
        }
    }

    @Override
    public void onVisitStart(Paragraph node) {

    }

    @Override
    public void onVisitEnd(Paragraph node) {
        // On the visitWithSelection path the decoration is this selection, so it is not run here.
        if (node.decoration != selection) {
            selection.runOnce();
        }
    }

    @Override
    public final void visit(Paragraph paragraph) throws VisitException {
        super.visit(paragraph);
    }

    public void prepare(boolean nightMode, Paragraph paragraph, RenderOption dragState) {
        if (selection == null) {
            // reuse a pooled region when one is available
            SelectionRegion rangeAnnotation = SelectionRegion.pool.acquire();
            if (rangeAnnotation == null) {
                rangeAnnotation = new SelectionRegion();
            }
            rangeAnnotation.recycled = false;
            SelectionRegion.Style style = rangeAnnotation.defaultStyle;
            style.nightMode = nightMode;
            SelectionRegion.obtainCount.incrementAndGet();
            rangeAnnotation.style = style;
            this.selection = rangeAnnotation;
            this.dragState = dragState;
        } else {
            throw new IllegalStateException("missing call clear before reuse visitor?");
        }
    }

    public void visitWithSelection(Paragraph node) throws VisitException {
        // The previous decoration is replaced by this selection for the visit and is run once
        // afterwards.
        OnceTask prev = node.decoration;
        node.decoration = selection;
        visit(node);
        if (prev != null) {
            prev.runOnce();
        }
    }
}
