/*
 * Glue whose size comes from a text box symbol: its width is the symbol's width, its shrink is 70
 * percent of that width, and its stretch is 0. Instances come from obtain and go back to
 * SYMBOL_GLUE_POOL when run.
 */
package app.text.layout;

import android.annotation.SuppressLint;

import app.view.LayoutRule;
import measure.Measurer;
import util.core.BoundedQueue;

public class SymbolGlue extends Glue {

    public static final BoundedQueue<SymbolGlue> SYMBOL_GLUE_POOL = new BoundedQueue<>(1024);

    // 实质属性
    public TextBox symbol;

    /**
     * For a symbol 20 wide, this gives width 20, shrink 14 and stretch 0.
     */
    public static SymbolGlue obtain(TextBox symbol) {
        SymbolGlue glue = SYMBOL_GLUE_POOL.poll();
        if (glue == null) {
            glue = new SymbolGlue();
        } else {
            glue.started = false;
        }
        glue.symbol = symbol;
        glue.mWidth = glue.symbol.getWidth();
        glue.mShrink = glue.mWidth * 0.7f;
        glue.mStretch = 0;
        glue.mFlags = 0;
        return glue;
    }

    /**
     * Skips the Glue reset so the object lands in SYMBOL_GLUE_POOL rather than GLUE_POOL. The
     * symbol reference is dropped, but the symbol itself is not run.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRun() {
        mWidth = mStretch = mShrink = 0f;
        mFlags = 0;
        symbol = null;
        SYMBOL_GLUE_POOL.offer(this);
    }

    /**
     * Re-measures the symbol with the given rule and ignores mFlags, so the sizes always come from
     * the symbol.
     */
    @Override
    public void applyLayout(Measurer measurer, LayoutRule rule) {
        symbol.applyLayout(measurer, rule);
        mWidth = symbol.getWidth();
        mShrink = symbol.width * 0.7f;
        mStretch = 0;
    }

    @Override
    public String toString() {
        return "SymbolGlue{" +
                "mStretch=" + mStretch +
                ", mShrink=" + mShrink +
                ", mWidth=" + mWidth +
                '}';
    }

}
