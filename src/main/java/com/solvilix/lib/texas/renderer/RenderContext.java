package com.solvilix.lib.texas.renderer;

import android.graphics.RectF;

import app.text.layout.LayoutNode;

/**
 * State of a paragraph walk: the node being reported (leftSegment), its right neighbour on the
 * line, and the node reported before it.
 */
public class RenderContext {
    public final Segment leftSegment = new Segment();
    public final Segment rightSegment = new Segment();
    public final Segment previousLineLeftSegment = new Segment();

    /**
     * One node of a line with its box; unset while node is null.
     */
    public static class Segment {
        public final RectF rectF = new RectF();
        public LayoutNode node;
        public int index = -1;

        public boolean isSet() {
            return node != null;
        }

        public void reset() {
            node = null;
            index = -1;
            rectF.setEmpty();
        }
    }

    /**
     * Tag of the right neighbour, which a renderer compares with its own to end a group; null
     * where the line ends.
     */
    public Object getTarget() {
        return rightSegment.node == null ? null : rightSegment.node.tag;
    }

    /**
     * A frame of the walk.
     */
    public static class Frame {
    }
}
