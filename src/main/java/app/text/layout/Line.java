/*
 * Holds one laid-out line: its words, break parameters, bounds and spacing, with positions derived
 * from the bounds and from the first and last word. Lines come from LINE_POOL through obtainCopy
 * and go back to it when run. Running a line also runs every word, so the words return to their
 * own pool.
 */
package app.text.layout;

import android.graphics.Rect;

import com.solvilix.lib.texas.text.BreakStrategy;

import app.model.AppConfig;
import util.core.BoundedQueue;
import util.core.OnceTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 由Word组成的单行， 排版只针对一行
 */
public class Line extends OnceTask {

    public static final BoundedQueue<Line> LINE_POOL
            = new BoundedQueue<>(AppConfig.getSettings().maxItems);

    /**
     * Per-line break settings. flags is a bit set read through hasFlag, and lineWidth -1 is the
     * value a reset line carries.
     */
    public static class LineParams {
        public float lineWidth = -1;
        public int flags = 1;
        public BreakStrategy breakStrategy;

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }
    }

    public final LineParams params = new LineParams();

    public final List<Word> items;
    public int startX = -1;
    public float interItemSpace = 0;
    public String name;
    public Rect bounds;

    public Line() {
        name = "unknown";
        AppConfig.Settings2 settings = AppConfig.getSettings();
        items = new ArrayList<>(settings.retryCount);
    }


    /**
     * Copies only the break parameters and bounds into a pooled or new line, and the Rect is
     * shared rather than copied. Words, name, startX and interItemSpace are not copied.
     */
    public static Line obtainCopy(Line other) {
        Line copy = LINE_POOL.poll();
        if (copy == null) {
            copy = new Line();
        }
        copy.params.lineWidth = other.params.lineWidth;
        copy.params.flags = other.params.flags;
        copy.params.breakStrategy = other.params.breakStrategy;
        copy.bounds = other.bounds;
        copy.started = false;
        return copy;
    }

    @Override
    public void onRun() {
        // Words are run first so they rejoin WORD_POOL before the list is cleared.
        clearItems();
        interItemSpace = -1;
        startX = -1;
        params.lineWidth = -1;
        params.breakStrategy = null;
        params.flags = 0;
        bounds = null;
        name = "unknown";

        LINE_POOL.offer(this);
    }

    public void clearItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).runOnce();
        }
        items.clear();
    }

    public int getHeight() {
        // A recycled line reports zero height.
        if (started) {
            return 0;
        }
        if (getItemCount() > 0) {
            int bottom = bounds == null ? 0 : bounds.bottom;
            // Sums three parts: the top (bounds.top plus the first word's bottomEdge),
            // bounds.bottom plus the last word's baseline, and the summed leftEdge values with
            // interItemSpace between words. For top 10, bottom 40 and one word with bottomEdge 5,
            // baseline 12 and leftEdge 30, this gives 15 + 52 + 30 = 97.
            int height = getTop() + (getItemCount() != 0
                    ? (int) (bottom + getItem(getItemCount() - 1).baseline)
                    : bottom);
            int headWidth = 0;
            if (!started) {
                int count = getItemCount();
                if (count > 0) {
                    float totalWidth = 0;
                    for (int i = 0; i < count; i++) {
                        final float width = getItem(i).leftEdge;
                        totalWidth += width;
                    }
                    headWidth = (int) (Math.ceil(count > 1
                            ? totalWidth + interItemSpace * (count - 1)
                            : totalWidth));
                }
            }
            return (int) Math.ceil((float) (height + headWidth));
        }
        return 0;
    }

    public Word getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }


    public int getLeft() {
        return bounds == null ? 0 : bounds.left;
    }

    public int getTop() {
        int top = bounds == null ? 0 : bounds.top;
        if (getItemCount() == 0) {
            return top;
        }
        return (int) (top + getItem(0).bottomEdge);
    }

    /**
     * Adds startX and bounds.right to the left edge, so a line with startX -1 and no bounds
     * reports -1.
     */
    public int getRight() {
        return getLeft() + startX
                + (bounds == null ? 0 : bounds.right);
    }

    @Override
    public String toString() {
        if (items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Word word : items) {
            builder.append(word.toString());
            builder.append("\n");
        }
        return builder.toString();
    }
}
