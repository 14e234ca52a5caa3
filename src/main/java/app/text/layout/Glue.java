/*
 * Describes breakable space in a line as a width plus stretch and shrink amounts. Ordinary glue is
 * reset and offered back to GLUE_POOL when run. The two shared constants instead override onRun so
 * they keep their state, and they report fixed metrics from their own getters.
 */
package app.text.layout;

import android.annotation.SuppressLint;

import app.view.LayoutRule;
import measure.Measurer;
import util.core.BoundedQueue;

/**
 * 用来描述排版规则中空白部分的元素
 */
public class Glue extends LayoutElement {
    public static final BoundedQueue<Glue> GLUE_POOL = new BoundedQueue<>(16);

    /**
     * Zero width and shrink with a stretch of 1000. Word.toString prints no space for this glue,
     * unlike all other glue.
     */
    public static final Glue TERMINAL_GLUE = new Glue() {
        @Override
        @SuppressLint("MissingSuperCall")
        public void onRun() {
            // shared instance: keep its fields and never return it to the pool
        }

        @Override
        public float getStretch() {
            return 1000.0f;
        }

        @Override
        public float getShrink() {
            return 0;
        }

        @Override
        public float getWidth() {
            return 0;
        }

        @Override
        public String toString() {
            return "TERMINAL_GLUE";
        }
    };

    /**
     * A zero-size glue whose getters ignore the fields, so the values it reports stay the same
     * even if its fields are written.
     */
    public static final Glue ADVICE_BRK = new Glue() {
        @Override
        @SuppressLint("MissingSuperCall")
        public void onRun() {
            // ADVICE_BRK lives till the end of program
            // do nothing don't empty it's fields.
        }

        @Override
        public float getStretch() {
            return 0;
        }

        @Override
        public float getShrink() {
            return 0;
        }

        @Override
        public float getWidth() {
            return 0;
        }

        @Override
        public String toString() {
            return "ADVICE_BRK";
        }
    };

    public float mStretch = 0;
    public float mShrink = 0;
    public float mWidth = 0;
    public int mFlags = 0;

    /**
     * Zeroes the metrics and flags before pooling, so a reused glue starts from nothing.
     */
    @Override
    public void onRun() {
        mWidth = mStretch = mShrink = 0f;

        mFlags = 0;
        GLUE_POOL.offer(this);
    }

    /**
     * With mFlags 5 the width and stretch are copied from the rule and the shrink keeps its
     * current value; with mFlags 0 nothing changes.
     */
    @Override
    public void applyLayout(Measurer measurer, LayoutRule rule) {
        // flag bits: 1 takes the width, 2 the shrink, 4 the stretch from the rule
        if ((mFlags & 1) != 0) {
            mWidth = rule.width;
        }
        if ((mFlags & 2) != 0) {
            mShrink = rule.shrink;
        }
        if ((mFlags & 4) != 0) {
            mStretch = rule.stretch;
        }
    }

    public float getStretch() {
        return mStretch;
    }

    public float getShrink() {
        return mShrink;
    }

    public float getWidth() {
        return mWidth;
    }

    @Override
    public String toString() {
        return "Glue{" +
                "mStretch=" + mStretch +
                ", mShrink=" + mShrink +
                ", mWidth=" + mWidth +
                '}';
    }
}
