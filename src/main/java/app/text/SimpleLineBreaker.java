/*
 * Breaks a paragraph's layout elements into lines. For each line it walks the cursor forward,
 * charging box, glue and some penalty widths against lineLength, and records candidate break
 * positions (eligible glue and forced breaks) on an int stack. The last recorded candidate is
 * passed to LineBreaker.breakLines, and each non-empty Line it returns is added to a copied
 * paragraph. When no candidate was recorded, it breaks after a lone element or at the nearest
 * earlier glue. The collected paragraph is finally installed with setRoot.
 */
package app.text;

import com.solvilix.lib.texas.text.BreakStrategy;

import java.util.EmptyStackException;

import app.text.cursor.ItemCursor;
import app.text.layout.Glue;
import app.text.layout.LayoutElement;
import app.text.layout.Line;
import app.text.layout.Paragraph;
import app.text.layout.Penalty;
import app.text.util.IntStack;
import app.view.LayoutNode;

import text.layout.LineBreaker;

import util.core.OnceTask;

public class SimpleLineBreaker extends LineBreaker {
    @Override
    public boolean breakParagraph(LayoutNode root, BreakStrategy strategy, int lineLength) {
        ItemCursor cursor = new ItemCursor(root);
        // Holds candidate break positions for the current line; the most recently pushed one,
        // which is also the furthest, is used.
        IntStack tmpStack = new IntStack();
        Paragraph rootLine = Paragraph.obtainCopy(root.root);
        rootLine.name = "simple";

        while (!cursor.atEnd()) {
            int startPos = cursor.position;
            // Resetting the size discards the previous line's candidates while keeping the backing
            // array.
            tmpStack.size = 0;
            int len = lineLength;
            // skip ahead to the first box
            while (!cursor.atEnd()) {
                int p = cursor.position;
                LayoutElement cur = cursor.current();
                if (cur instanceof app.text.layout.LayoutNode) {
                    cursor.position = p;
                    break;
                }
            }
            // lineStart marks where this line begins; the cursor is rewound here before breaking.
            int lineStart = cursor.position;

            // Consumes elements while the remaining width is not negative, charging boxes, glue
            // and disabled ordinary penalties against len.
            while (!cursor.atEnd() && len >= 0) {
                int p = cursor.position;
                LayoutElement cur = cursor.current();
                if (cur instanceof app.text.layout.LayoutNode) {
                    len -= ((app.text.layout.LayoutNode) cur).getWidth();
                } else if (cur instanceof Glue) {
                    if (cur == Glue.TERMINAL_GLUE) {
                        len = 0;
                        continue;
                    }
                    len -= ((Glue) cur).getWidth();

                    // A glue bordered by NON_BREAK, checked at peek offsets -2 and 0, is not a
                    // break candidate, though its width still counts.
                    LayoutElement prev2 = cursor.peek(-1 - 1);
                    LayoutElement next = cursor.peek(0);
                    if (prev2 == Penalty.NON_BREAK || next == Penalty.NON_BREAK) {
                        continue;
                    }
                    tmpStack.push(p);
                } else {
                    Penalty penalty = (Penalty) cur;
                    if (penalty == Penalty.FORCED_BREAK) {
                        // A forced break is always a candidate, pushed at its own position.
                        tmpStack.push(p);
                        len = 0;
                        continue;
                    }

                    if (penalty != null && !penalty.isEnabled() && penalty != Penalty.NON_BREAK
                        && penalty != Penalty.FORCED_BREAK) {
                        len -= penalty.getWidth();
                    }
                }
            }
            int end_no_include = cursor.position;
            // end_no_include then names the last element examined rather than the cursor's
            // stopping point.
            end_no_include -= 1; // exclude cursor now

            cursor.position = lineStart;
            // With no candidate, a line of one element breaks right after it; for example,
            // lineStart 5 gives break position 6.
            if (tmpStack.isEmpty()) {
                if (lineStart == end_no_include) {
                    lineStart += 1;
                    tmpStack.push(lineStart);
                } else {
                    try {
                        cursor.position = lineStart;
                        LayoutElement startItem = cursor.current();
                        cursor.position = end_no_include;
                        int startOffset = 0;
                        // Scans backward from the end for the nearest glue other than ADVICE_BRK
                        // and TERMINAL_GLUE; with end 10 and such glue at offset -3 the break is
                        // 7, while reaching the line's first element or null breaks at 10.
                        while (true) {
                            startOffset -= 1;
                            LayoutElement nextVisible = cursor.peek(startOffset);
                            if (nextVisible == startItem || nextVisible == null) {
                                tmpStack.push(end_no_include);
                                break;
                            }
                            if (nextVisible instanceof Glue) {
                                Glue glue = (Glue) nextVisible;
                                if (glue == Glue.ADVICE_BRK || glue == Glue.TERMINAL_GLUE) {
                                    continue;
                                }
                                tmpStack.push(end_no_include + startOffset);
                                break;
                            }
                        }
                    } finally {
                        // Rewinds to lineStart so breakLines begins at the line's first element.
                        cursor.position = lineStart;
                    }
                }
            }
            if (tmpStack.isEmpty()) {
                throw new EmptyStackException();
            }

            // The top of the stack, the last candidate pushed, is the break position passed to
            // breakLines.
            Line line = LineBreaker.breakLines(cursor, ((int[]) tmpStack.values)[tmpStack.size - 1], strategy, lineLength);
            if (!line.isEmpty()) {
                rootLine.items.add(line);
            }

            // Stops with an error when a pass leaves the cursor where it started, since the loop
            // would otherwise repeat forever.
            if (cursor.position == startPos) {
                throw new IllegalStateException("state not changed");
            }
        }

        // setRoot may return a task; when it does, the task is run once before returning true.
        OnceTask initTask = root.setRoot(rootLine);
        if (initTask != null) {
            initTask.runOnce();
        }
        return true;
    }
}
