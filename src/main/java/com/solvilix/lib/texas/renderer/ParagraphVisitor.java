/*
 * visit treats each item of the paragraph's root line as one line, moves down by its height, and
 * calls visitLine. visitLine uses layoutRun to find each LayoutNode in turn and its box, then
 * hands each node to layoutFloat with a tight box and a box widened towards its neighbours.
 * Subclasses supply the callbacks. The public state field is read after them, so a nonzero value
 * ends the current line early and STOP also skips the remaining lines; visit resets it to 0 when
 * it finishes or fails.
 */
package com.solvilix.lib.texas.renderer;

import android.graphics.RectF;

import app.text.layout.Glue;
import app.text.layout.LayoutElement;
import layout.LayoutNode;
import app.text.layout.Line;
import app.text.layout.Word;

import collections.FormatUtils;

import view.Paragraph;

/*
 * Walks the lines of a paragraph and reports every inline node together with
 * the space it shares with its neighbouring nodes on the same line.
 */
public abstract class ParagraphVisitor {

    // causes the visitor to stop.
    private static final int STOP = 1;

    // the current line is done, the state is cleared after it.
    private static final int FINISH = 2;

    /**
     * Separate bits in visitState.flags mark the first and last line; a paragraph with one line
     * gets both.
     */
    private static final int flagFirstItem = 0x00000008;
    private static final int lastItem = 0x00000010;

    /**
     * Compared by equality, so only exactly STOP halts visit, while any nonzero value ends the
     * node loop in visitLine.
     */
    public int state;

    public final RenderContext visitState;
    /**
     * Reused for every node and overwritten on the next one, so layoutFloat must copy them to keep
     * their values.
     */
    public final RectF firstRect;
    public final RectF secondRect;

    public ParagraphVisitor() {
        firstRect = new RectF();
        secondRect = new RectF();
        visitState = new RenderContext();
        state = 0;
    }

    public void visit(Paragraph n) throws VisitException {
        try {
            onVisitStart(n);

            final Line line = n.rootLine;
            final int count = line.getItemCount();
            float startX = line.getLeft();
            float startY = line.getTop();

            for (int i = 0; i < count; ++i) {
                if (state == STOP) break;

                final Word item = line.getItem(i);
                // startY becomes the bottom of this line before it is visited. With a top of 0,
                // heights 20 and 30 and interItemSpace 4, the bottoms are 20 and 54.
                startY += item.height;

                // Clearing the segments means a line never sees nodes from the line before, and an
                // unfound node leaves its segment unset.
                visitState.leftSegment.reset();
                visitState.previousLineLeftSegment.reset();
                visitState.rightSegment.reset();

                visitState.flags = 0;

                if (i==0) {
                    // first item
                    visitState.flags |= flagFirstItem;
                } else {
                    visitState.flags &= ~flagFirstItem;
                }
                if (i==count-1) {
                    // last item
                    visitState.flags |= lastItem;
                } else {
                    visitState.flags &= ~lastItem;
                }
                visitLine(item, startX, startY);

                startY = startY + line.interItemSpace;
            }

            onVisitEnd(n);
        } catch (Throwable e) {
            throw new VisitException(e);
        } finally {
            // Runs on success and on failure, so the visitor can be reused.
            state = 0;
        }
    }

    /**
     * Finds the first LayoutNode in [start, end), starting at startX and adding up only glue
     * widths. It writes that node's box and index into out and returns, and leaves out untouched
     * when none is found. Every element that is not a LayoutNode must be a Glue, or the cast
     * fails.
     */
    public final void layoutRun(final Word item, final int start, final int end,
                           final float startX, final float startY, final RenderContext.Segment out) {
        float currentX = startX;
        float endX;
        for (int i = start; i < end; ++i) {
            LayoutElement inLineElement = item.getNode(i);
            if (inLineElement instanceof LayoutNode) {
                final LayoutNode n = (LayoutNode) inLineElement;
                endX = currentX + n.getWidth();
                out.rectF.left = currentX;
                out.rectF.right = endX;
                // The box spans the word's height plus extraHeight above the bottom line startY.
                out.rectF.top = startY - item.height - item.extraHeight;
                out.rectF.bottom = startY;

                out.node = n;
                out.index = i;
                return;
            } else {
                final Glue g = (Glue) inLineElement;
                float offset;
                // A positive ratio adds stretch and a negative one takes off shrink. With width 5,
                // stretch 2 and ratio 1.5 the offset is 8; with shrink 1 and ratio -0.5 it is 4.5.
                if (item.adjustRatio == 0) {
                    offset = g.getWidth();
                } else if (item.adjustRatio > 0) {
                    offset = g.getWidth() + g.getStretch() * item.adjustRatio;
                } else {
                    offset = g.getWidth() + g.getShrink() * item.adjustRatio;
                }
                currentX += offset;
            }
        }
        return;
    }

    public final void visitLine(final Word item, final float startX, final float startY) {
        onLineStart(item, startX, startY);

        final int count = item.getNodeCount();
        layoutRun(item, 0, count, startX, startY, visitState.leftSegment);

        // onLineStart and onLineEnd run for every line, even one with no nodes or when state is
        // already nonzero.
        if (visitState.leftSegment.isSet() && state == 0) {
            while (true) {
                FormatUtils.copyRect(firstRect, visitState.leftSegment.rectF);
                FormatUtils.copyRect(secondRect, visitState.leftSegment.rectF);
                if (visitState.previousLineLeftSegment.isSet()) {
                    // The margin box reaches halfway into the gap on each side: a previous node
                    // ending at 10 and this one starting at 20 give a left edge of 15. The first
                    // node of a line keeps its own left edge.
                    secondRect.left = (visitState.previousLineLeftSegment.rectF.right
                            + visitState.leftSegment.rectF.left) / 2;
                }

                // The search resumes after this node from its right edge, so glue between the two
                // nodes sets where the next node starts.
                layoutRun(item, visitState.leftSegment.index + 1, count, visitState.leftSegment.rectF.right,
                        startY, visitState.rightSegment);
                if (visitState.rightSegment.isSet()) {
                    secondRect.right = (visitState.rightSegment.rectF.left
                            + visitState.leftSegment.rectF.right) / 2;
                }

                layoutFloat(visitState.leftSegment.node, firstRect, secondRect, visitState);

                // Stop after the last node, or as soon as state turns nonzero after layoutFloat.
                if (!visitState.rightSegment.isSet() || state != 0) {
                    break;
                }

                // move on to the next node of the line
                visitState.previousLineLeftSegment.node = visitState.leftSegment.node;
                // The current node becomes the previous one and the found one becomes current, so
                // each node is handed to layoutFloat exactly once, from left to right.
                visitState.previousLineLeftSegment.index = visitState.leftSegment.index;
                FormatUtils.copyRect(visitState.previousLineLeftSegment.rectF, visitState.leftSegment.rectF);

                visitState.leftSegment.node = visitState.rightSegment.node;
                visitState.leftSegment.index = visitState.rightSegment.index;
                FormatUtils.copyRect(visitState.leftSegment.rectF, visitState.rightSegment.rectF);

                visitState.rightSegment.reset();
            }
        }
        onLineEnd(item, startX, startY);

        // FINISH lasts only for the current line; it is cleared so the next line is visited
        // normally.
        if (state == FINISH) {
            state = 0;
        }
    }

    public abstract void onVisitStart(final Paragraph n);

    public abstract void onVisitEnd(final Paragraph n);

    public abstract void onLineStart(final Word item, final float startX, final float startY);

    public abstract void onLineEnd(final Word item, final float startX, final float startY);

    public abstract void layoutFloat(final LayoutNode floatLayout, final RectF paddingRect,
                                        final RectF marginRect, final RenderContext state);

    public static class VisitException extends Exception {
        public VisitException(Throwable base) {
            super(base);
        }
    }
}
