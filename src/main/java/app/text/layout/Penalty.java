package app.text.layout;

import app.view.LayoutRule;
import measure.Measurer;

/**
 * A possible break point between elements. A flagged penalty is a hyphenation point: when the
 * line breaks there, the last box gets the penalty's width and a hyphen. The shared instances are
 * matched by identity: FORCED_BREAK always breaks, NON_BREAK never does, ZERO_PENALTY allows a
 * free break, and TERMINAL ends a paragraph.
 */
public class Penalty extends LayoutElement {
    public static final Penalty FORCED_BREAK = new Penalty(0, 0, false);
    public static final Penalty NON_BREAK = new Penalty(0, 0, false);
    public static final Penalty ZERO_PENALTY = new Penalty(0, 0, false);
    public static final Penalty TERMINAL = new Penalty(0, 0, false);

    public float width;
    public float height;
    public boolean flagged;

    public Penalty(float width, float height, boolean flagged) {
        this.width = width;
        this.height = height;
        this.flagged = flagged;
    }

    /**
     * The shared instances live for the whole program, so running one keeps its fields.
     */
    @Override
    public void onRun() {
    }

    @Override
    public void applyLayout(Measurer measurer, LayoutRule rule) {
    }

    public boolean isFlagged() {
        return flagged;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
