/*
 * Mutable set of text rendering settings: colors, typeface, size, line spacing, break and hyphen
 * strategies, selection styling and debug switches. Each of the 22 instance fields is handled by
 * equals, hashCode, toString and the copy constructor, so a new field has to be added to all four
 * to keep copies equal and hashes consistent. Fields start at zero, false or null, except
 * hyphenStrategy, which starts as HyphenStrategy.US, and enableFullWithSymbolOptimization, which
 * starts true.
 */
package text.render;

import android.graphics.Typeface;

import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.HyphenStrategy;

import collections.FormatUtils;

public class RenderOption {
    private static final RenderOption OPTION = new RenderOption();
    public int textColor;
    /**
     * Typeface and breakStrategy may stay null: hashCode maps null to 0 for both.
     */
    public Typeface typeface;
    public float textSize;
    public int selectedBackgroundColor;
    public int selectedTextColor;
    public BreakStrategy breakStrategy;
    public boolean wordSelectable;
    public boolean enableDebug;
    public boolean enableOnDrawTsDebug;
    public boolean enableAsyncDrawTsDebug;
    public int selectedByLongClickBackgroundColor;
    public int selectedByLongClickTextColor;
    public boolean enableLazyRender;
    public int spanHighlightTextColor;
    public int loadingBackgroundColor;
    public boolean drawEmoticonSelection = false;
    public int dragViewColor;
    public boolean compatMode = false; //兼容模式
    public float selectedBackgroundRoundRadius;
    public boolean enableFullWithSymbolOptimization = true;

    public HyphenStrategy hyphenStrategy = HyphenStrategy.US;
    /**
     * Declared last but compared and hashed next to textSize.
     */
    public float lineSpace;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Exact class match rather than instanceof, so a subclass instance never equals a plain
        // RenderOption even when every field matches.
        if (o == null || RenderOption.class != o.getClass()) return false;

        RenderOption that = (RenderOption) o;

        // Int and boolean fields compare with !=, and any difference returns false at once.
        if (textColor != that.textColor) return false;
        // Floats use Float.compare, not ==, so NaN against NaN counts as equal while 0.0f against
        // -0.0f does not.
        if (Float.compare(that.textSize, textSize) != 0) return false;
        if (Float.compare(that.lineSpace, lineSpace) != 0) return false;

        if (selectedBackgroundColor != that.selectedBackgroundColor) return false;
        if (selectedTextColor != that.selectedTextColor) return false;
        if (wordSelectable != that.wordSelectable) return false;
        if (enableDebug != that.enableDebug) return false;
        if (enableOnDrawTsDebug != that.enableOnDrawTsDebug) return false;
        if (enableAsyncDrawTsDebug != that.enableAsyncDrawTsDebug) return false;
        if (selectedByLongClickBackgroundColor != that.selectedByLongClickBackgroundColor)
            return false;
        if (selectedByLongClickTextColor != that.selectedByLongClickTextColor) return false;
        if (enableLazyRender != that.enableLazyRender) return false;
        if (spanHighlightTextColor != that.spanHighlightTextColor) return false;
        if (loadingBackgroundColor != that.loadingBackgroundColor) return false;
        if (drawEmoticonSelection != that.drawEmoticonSelection) return false;
        if (dragViewColor != that.dragViewColor) return false;
        if (compatMode != that.compatMode) return false;
        if (enableFullWithSymbolOptimization != that.enableFullWithSymbolOptimization) return false;
        if (Float.compare(that.selectedBackgroundRoundRadius, selectedBackgroundRoundRadius) != 0)
            return false;
        // Typeface equality is left to FormatUtils.equal; breakStrategy and hyphenStrategy below
        // are compared by reference with ==.
        if (!FormatUtils.equal(typeface, that.typeface)) return false;
        if (breakStrategy != that.breakStrategy) return false;
        // The last check returns its own result, so the method ends true only when all 22
        // comparisons pass.
        return hyphenStrategy == that.hyphenStrategy;
    }

    @Override
    public int hashCode() {
        // Folds the same 22 fields as equals with the multiply-by-31 step, wrapping silently on
        // int overflow; the field order differs from equals, which changes only the hash value,
        // not consistency.
        int result = textColor;
        result = 31 * result + (typeface != null ? typeface.hashCode() : 0);
        // A float adds 0 when it is 0.0f or -0.0f, since != treats both zeros alike, else its
        // bits, e.g. textSize 1.0f adds 0x3F800000; NaN always maps to one bit pattern, so two NaN
        // sizes that equals accepts also hash alike.
        result = 31 * result + (textSize != +0.0f ? Float.floatToIntBits(textSize) : 0);
        result = 31 * result + (lineSpace != +0.0f ? Float.floatToIntBits(lineSpace) : 0);
        result = 31 * result + selectedBackgroundColor;
        result = 31 * result + selectedTextColor;
        result = 31 * result + (breakStrategy != null ? breakStrategy.hashCode() : 0);
        result = 31 * result + (wordSelectable ? 1 : 0);
        result = 31 * result + (enableDebug ? 1 : 0);
        result = 31 * result + (enableOnDrawTsDebug ? 1 : 0);
        result = 31 * result + (enableAsyncDrawTsDebug ? 1 : 0);
        result = 31 * result + selectedByLongClickBackgroundColor;
        result = 31 * result + selectedByLongClickTextColor;
        result = 31 * result + (hyphenStrategy != null ? hyphenStrategy.hashCode() : 0);
        result = 31 * result + (enableLazyRender ? 1 : 0);
        result = 31 * result + spanHighlightTextColor;
        result = 31 * result + loadingBackgroundColor;
        result = 31 * result + (drawEmoticonSelection ? 1 : 0);
        result = 31 * result + dragViewColor;
        result = 31 * result + (compatMode ? 1 : 0);
        result = 31 * result + (selectedBackgroundRoundRadius != +0.0f ? Float.floatToIntBits(selectedBackgroundRoundRadius) : 0);
        result = 31 * result + (enableFullWithSymbolOptimization ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels carry an m prefix the field names lack, e.g. textColor prints as mTextColor=; a
        // null typeface or strategy prints as "null".
        final StringBuilder sb = new StringBuilder("RenderOption{");
        sb.append("mTextColor=").append(textColor);
        sb.append(", mTypeface=").append(typeface);
        sb.append(", mTextSize=").append(textSize);
        sb.append(", mLineSpace=").append(lineSpace);
        sb.append(", mSelectedBackgroundColor=").append(selectedBackgroundColor);
        sb.append(", mSelectedTextColor=").append(selectedTextColor);
        sb.append(", mBreakStrategy=").append(breakStrategy);
        sb.append(", mWordSelectable=").append(wordSelectable);
        sb.append(", mEnableDebug=").append(enableDebug);
        sb.append(", mEnableOnDrawTsDebug=").append(enableOnDrawTsDebug);
        sb.append(", mEnableAsyncDrawTsDebug=").append(enableAsyncDrawTsDebug);
        sb.append(", mSelectedByLongClickBackgroundColor=").append(selectedByLongClickBackgroundColor);
        sb.append(", mSelectedByLongClickTextColor=").append(selectedByLongClickTextColor);
        sb.append(", mHyphenStrategy=").append(hyphenStrategy);
        sb.append(", mEnableLazyRender=").append(enableLazyRender);
        sb.append(", mSpanHighlightTextColor=").append(spanHighlightTextColor);
        sb.append(", mLoadingBackgroundColor=").append(loadingBackgroundColor);
        sb.append(", mDrawEmoticonSelection=").append(drawEmoticonSelection);
        sb.append(", mDragViewColor=").append(dragViewColor);
        sb.append(", mCompatMode=").append(compatMode);
        sb.append(", mSelectedBackgroundRoundRadius=").append(selectedBackgroundRoundRadius);
        sb.append(", mEnableFullWithSymbolOptimization=").append(enableFullWithSymbolOptimization);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves the declared defaults in place, so two such instances are equal and hash alike.
     */
    public RenderOption() {

    }

    /**
     * Shallow copy: typeface and both strategy objects are shared with option, so the copy equals
     * the source right after construction; a null option throws NullPointerException on the first
     * read.
     */
    public RenderOption(RenderOption option) {
        this.textColor = option.textColor;
        this.typeface = option.typeface;
        this.textSize = option.textSize;
        this.lineSpace = option.lineSpace;
        this.selectedBackgroundColor = option.selectedBackgroundColor;
        this.selectedTextColor = option.selectedTextColor;
        this.breakStrategy = option.breakStrategy;
        this.wordSelectable = option.wordSelectable;
        this.enableDebug = option.enableDebug;
        this.selectedByLongClickBackgroundColor = option.selectedByLongClickBackgroundColor;
        this.selectedByLongClickTextColor = option.selectedByLongClickTextColor;
        this.hyphenStrategy = option.hyphenStrategy;
        this.enableLazyRender = option.enableLazyRender;
        this.spanHighlightTextColor = option.spanHighlightTextColor;
        this.loadingBackgroundColor = option.loadingBackgroundColor;
        this.drawEmoticonSelection = option.drawEmoticonSelection;
        this.dragViewColor = option.dragViewColor;
        this.compatMode = option.compatMode;
        this.selectedBackgroundRoundRadius = option.selectedBackgroundRoundRadius;
        this.enableAsyncDrawTsDebug = option.enableAsyncDrawTsDebug;
        this.enableOnDrawTsDebug = option.enableOnDrawTsDebug;
        this.enableFullWithSymbolOptimization = option.enableFullWithSymbolOptimization;
    }
}
