/*
 * Selects the nodes lying between startPoint and endPoint. onLineStart turns the two points into
 * an x range for each line, matches tests each node against that range, and onLineEnd records the
 * line's width and the first and last runs that had a hit. After the paragraph, onVisitEnd grows
 * the selection outward from its first and last spans into neighbouring nodes, and across adjacent
 * items joined by a space node.
 */
package text.selection;

import android.graphics.RectF;

import app.text.layout.LayoutElement;
import app.text.layout.LayoutNode;
import app.text.layout.Line;
import app.text.layout.TextBox;
import app.text.layout.Word;
import app.view.Paragraph;
import util.core.PointF;

import java.util.ArrayList;
import java.util.List;

public class DragRangeHandler extends BaseDragVisitor {

    public Word endRun;
    public Word startRun;
    public final List<Float> lineWidths = new ArrayList<>();
    public float lastX;
    public float minX;
    public float maxX;
    public final PointF startPoint = new PointF();
    public final PointF endPoint = new PointF();
    public boolean hasHit = false;

    @Override
    public void onLineStart(Word run, float x, float y) {
        hasHit = false;
        lastX = 0;

        int state = 0;
        float lineTop = y - run.height;
        // A run whose bottom lies above the start point gets 2, and one whose top is at or below
        // the end point gets 1; a nonzero value goes to the inherited state field and the x range
        // stays at the full width.
        if (y < startPoint.y) {
            state = 2;
        }
        if (lineTop >= endPoint.y) {
            state = 1;
        }

        minX = 0;
        maxX = run.width;
        if (state != 0) {
            this.state = state;
        } else {
            // The start run covers start x to the right edge, a run holding both points covers the
            // smaller to the larger x, middle runs cover the full width, and the end run covers 0
            // to end x. For example, with width 300, start (40,10), end (120,12) and a run from 0
            // to 20, the range is 40 to 120.
            if (lineTop <= startPoint.y) {
                if (y < endPoint.y) {
                    minX = startPoint.x;
                } else {
                    minX = Math.min(startPoint.x, endPoint.x);
                    maxX = Math.max(startPoint.x, endPoint.x);
                }
            } else {
                if (y < endPoint.y) {
                    minX = 0;
                    maxX = run.width;
                } else {
                    maxX = endPoint.x;
                }
            }
        }
        this.lastY = y;
        lineTop = y - run.height;
        this.lineTop = lineTop;
    }

    @Override
    public void onLineEnd(Word run, float x, float y) {
        if (currentRect != null) {
            selection.rects.add(currentRect);
            currentRect = null;
        }
        // One entry is added per line, holding the right edge of its last tested node; the start
        // expansion reads it by the item's index in line.items.
        lineWidths.add(lastX);

        if (!hasHit) {
            return;
        }
        if (startRun == null) {
            startRun = run;
            endRun = run;
        } else {
            endRun = run;
        }
    }

    @Override
    public void onVisitStart(Paragraph node) {

    }

    @Override
    public void onVisitEnd(Paragraph node) {
        if (selection.hasNoRects()) {
            return;
        }

        // start span expand
        LayoutNode startSpan = selection.start;
        if (startRun != null && startSpan != null) {
            int nodeIndex = startRun.nodes.indexOf(startSpan);
            // Begins at the node just before the first selected span. If that span is the run's
            // first node, or is not found (indexOf gives -1), the index is negative and the start
            // side is not grown.
            int startSpanIndex = nodeIndex - 1;
            if (startSpanIndex >= 0) {
                RectF startRect = selection.getFirstRect();
                int toIndex = extendRuns(startRun, startSpanIndex, false, startRect);
                // A negative result means every earlier node of startRun was taken, so growth may
                // continue into preceding items that end in a space.
                if (toIndex < 0) {
                    Line line = node.root;
                    int startElemIndex = line.items.indexOf(startRun);
                    int startRunIndex = startElemIndex - 1;

                    // expand into preceding runs that end with a space
                    while (toIndex < 0) {
                        if (startRunIndex < 0) {
                            break;
                        }
                        Word prevRun = line.getItem(startRunIndex);
                        int size = prevRun.getNodeCount();
                        if (size == 0) {
                            break;
                        }
                        LayoutElement element = prevRun.getNode(size - 1);
                        if (!(element instanceof TextBox)) {
                            break;
                        }
                        TextBox span = (TextBox) element;
                        if (!span.isSpace()) {
                            break;
                        }

                        // Each new rect sits interItemSpace above the previous first rect, is
                        // prevRun.height tall, and ends at that item's recorded width.
                        float rectTop = startRect.top - line.interItemSpace;
                        float rectLeft = lineWidths.get(startRunIndex) - startSpan.getWidth();
                        float rectRight = lineWidths.get(startRunIndex);
                        float rectBottom = startRect.top - line.interItemSpace;

                        RectF rect = new RectF(rectLeft, rectTop - prevRun.height, rectRight, rectBottom);
                        selection.rects.add(0, rect);
                        selection.ids.put(span.id, true);
                        if (selection.end == null) {
                            selection.end = span;
                        }
                        selection.start = span;
                        startRect = rect;

                        // next loop
                        startRunIndex -= 1;
                        toIndex = extendRuns(prevRun, size - 2, false, rect);
                    }

                }
            }
        }

        // end span expand
        LayoutNode endSpan = selection.end;
        if (endRun != null && endSpan != null) {
            int endSpanIndex = endRun.nodes.indexOf(endSpan) + 1;
            int nodeSize = endRun.getNodeCount();
            // Growth runs when nodes follow the end span or when the end span itself is a space.
            if (endSpanIndex < nodeSize || (endSpan instanceof TextBox && ((TextBox) endSpan).isSpace())) {
                RectF endRect = selection.getLastRect();
                int toIndex = extendRuns(endRun, endSpanIndex, true, endRect);
                if (toIndex >= nodeSize) {
                    LayoutElement element = endRun.getNode(nodeSize - 1);
                    if (element instanceof TextBox) {
                        TextBox span = (TextBox) element;
                        if (span.isSpace()) {
                            Line line = node.root;
                            int paraCount = line.getItemCount();
                            int startIndex = line.items.indexOf(endRun);
                            int paraIndex = startIndex + 1;
                            while (paraIndex < paraCount && toIndex >= nodeSize) {
                                Word nextWord = line.getItem(paraIndex);
                                nodeSize = nextWord.getNodeCount();
                                if (nodeSize == 0) {
                                    break;
                                }
                                element = nextWord.getNode(0);
                                if (!(element instanceof TextBox)) {
                                    break;
                                }
                                span = (TextBox) element;
                                // Each following item's first TextBox gets its own rect,
                                // interItemSpace below the previous one and starting at the line's
                                // left edge; extendRuns then takes the item's remaining nodes from
                                // index 1.
                                float rectTop = endRect.bottom + line.interItemSpace;
                                float rectLeft = line.getLeft();
                                float rectRight = line.getLeft() + span.getWidth();
                                float rectBottom = rectTop + span.getHeight();
                                RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
                                selection.rects.add(rect);
                                selection.addSpan(span);
                                endRect = rect;

                                paraIndex += 1;
                                toIndex = extendRuns(nextWord, 1, true, rect);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean matches(LayoutNode layoutNode, RectF r1, RectF r2) {
        boolean drawEmoticonSelection = dragState.drawEmoticonSelection;
        lastX = r1.right;

        boolean hit = false;
        float x1 = r1.left, x2 = r1.right;
        // A node hits when its left or right edge falls within [minX, maxX]: with a range of
        // 40–120, a node from 30 to 50 hits, but one from 0 to 200 does not.
        if ((x1 >= minX && x1 <= maxX) || (x2 >= minX && x2 <= maxX)) {
            hit = true;
        }
        if (hit) {
            hasHit = true;
        }
        return hit;
    }

    /**
     * startPoint, endPoint and the x range are kept; only per-visit results and the inherited
     * rectangle state are cleared.
     */
    public void reset() {
        endRun = null;
        startRun = null;
        lineWidths.clear();

        selection = null;

        lineTop = -1;
        lastY = -1;
        currentRect = null;
    }

    /**
     * Walks a run's nodes from fromIndex, forward when add is true and backward otherwise,
     * stopping at the run's end or at the first non-LayoutNode. Forward steps add each node and
     * widen the rect's right edge; backward steps mark the node's id, make it the start (and the
     * end if none is set) and widen the left edge. Returns where it stopped: 5 nodes walked
     * forward from 3 give 5, and a backward walk past node 0 gives -1.
     */
    public final int extendRuns(Word word, int fromIndex, boolean add, RectF rect) {
        int size = word.getNodeCount();
        int step = add ? 1 : -1;
        int i = fromIndex;
        while (i >= 0 && i < size) {
            LayoutElement element = word.getNode(i);
            if (!(element instanceof LayoutNode)) {
                break;
            }
            LayoutNode s = (LayoutNode) element;
            if (add) {
                selection.addSpan(s);
                rect.right += s.getWidth();
            } else {
                selection.ids.put(s.id, true);
                if (selection.end == null) {
                    selection.end = s;
                }
                selection.start = s;
                rect.left -= s.getWidth();
            }

            i += step;
        }
        return i;
    }

    @Override
    public String toString() {
        return "Drag{" +
                "p1: " + startPoint +
                ", p2: " + endPoint +
                '}';
    }
}
