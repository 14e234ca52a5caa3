/*
 * A measured run of characters from a text, start inclusive to end exclusive, with a span style
 * and style flag bits. The flags scale the box, shift it, mark it as a space or set the direction
 * of the drawn text. Boxes are taken from TEXT_BOX_POOL by obtain, obtainWithVariant or copyOf and
 * go back to it when run. obtainWithVariant measures a box at once through a TextMeasurer, and
 * mergeWith joins adjacent boxes whose flags match.
 */
package app.text.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.internal.measurement.o5_2;

import app.model.AppConfig;
import app.view.LayoutRule;
import app.view.SpanStyle;
import collections.CharArrayPool;
import collections.FormatUtils;
import measure.Measurer;
import measure.TextMeasurer;
import util.core.BoundedQueue;

public final class TextBox extends LayoutNode {

    public final static BoundedQueue<TextBox> TEXT_BOX_POOL
            = new BoundedQueue<>(AppConfig.getSettings().maxBytes);

    /**
     * Lends char buffers to draw, so a draw does not allocate a new array.
     */
    public final static CharArrayPool CHAR_ARRAY_POOL = new CharArrayPool();

    public CharSequence text;
    public int start;
    public int end;
    public SpanStyle style;
    public int styleFlags = 0;
    public float ascent;
    public float descent;
    public float leading;
    public int variant = 0;

    public TextBox(float width, float height) {
        super(width, height);
    }

    public TextBox(CharSequence text, int start, int end, float width, float height, SpanStyle style) {
        super(width, height);
        this.text = text;
        this.start = start;
        this.end = end;
        this.style = style;
    }

    public static TextBox obtain(CharSequence text, int start, int end, Measurer measurer, SpanStyle style, Object tag, o5_2 leftMetrics, o5_2 rightMetrics) {
        return obtainWithVariant(text, start, end, measurer, style, tag, leftMetrics, rightMetrics, 0);
    }

    /**
     * 创建TextBox
     */
    public static TextBox obtainWithVariant(CharSequence text, int start, int end,
                                            Measurer measurer, SpanStyle style,
                                            Object tag, o5_2 leftMetrics,
                                            o5_2 rightMetrics, int variant) {
        // onRun has already cleared the flags and metrics of a pooled box, so only the fields
        // below need setting before measuring.
        TextBox box = TEXT_BOX_POOL.poll();
        if (box == null) {
            box = new TextBox(text, start, end, 0f, 0f, style);
        }
        box.height = box.width = 0;
        box.tag = tag;
        box.leftMetrics = leftMetrics;
        box.rightMetrics = rightMetrics;
        box.text = text;
        box.start = start;
        box.end = end;
        box.style = style;
        box.variant = variant;
        box.started = false;
        // Measuring with a null rule fills width, height, ascent, descent and leading from the
        // measurer.
        box.applyLayout(measurer, null);
        return box;
    }

    /**
     * Copies every field except penalty, which stays 0, into a pooled or new box; text, style, tag
     * and metrics are shared references. A recycled source is rejected with IllegalStateException.
     */
    public static TextBox copyOf(TextBox other) {
        TextBox textBox = TEXT_BOX_POOL.poll();
        if (textBox == null) {
            textBox = new TextBox(0, 0);
        }
        textBox.started = false;
        if (other.started || textBox.started) {
            throw new IllegalStateException("other is recycled or current is recycled");
        }
        textBox.width = other.width;
        textBox.height = other.height;
        textBox.tag = other.tag;
        textBox.leftMetrics = other.leftMetrics;
        textBox.text = other.text;
        textBox.start = other.start;
        textBox.end = other.end;
        textBox.style = other.style;
        textBox.styleFlags = other.styleFlags;
        textBox.ascent = other.ascent;
        textBox.descent = other.descent;
        textBox.leading = other.leading;
        textBox.variant = other.variant;
        textBox.rightMetrics = other.rightMetrics;
        return textBox;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass checks width, height, tag and metrics before the text fields here are
        // compared.
        if (!super.equals(o)) return false;

        TextBox textBox = (TextBox) o;

        if (start != textBox.start) return false;
        if (end != textBox.end) return false;
        if (Float.compare(textBox.ascent, ascent) != 0) return false;
        if (Float.compare(textBox.descent, descent) != 0) return false;
        if (Float.compare(textBox.leading, leading) != 0) return false;
        if (styleFlags != textBox.styleFlags) return false;
        //noinspection SimplifiableIfStatement
        if (text != null ? !text.equals(textBox.text) : textBox.text != null) return false;
        if (variant != textBox.variant) return false;
        return style != null ? style.equals(textBox.style) : textBox.style == null;
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + (style != null ? style.hashCode() : 0);
        // Zero metrics hash as 0, so 0.0 and -0.0 give the same value. Width and height are left
        // out of the hash, and equal boxes share them anyway.
        result = 31 * result + (ascent != 0.0f ? Float.floatToIntBits(ascent) : 0);
        result = 31 * result + (descent != 0.0f ? Float.floatToIntBits(descent) : 0);
        result = 31 * result + (leading != 0.0f ? Float.floatToIntBits(leading) : 0);
        result = 31 * result + styleFlags;
        result = 31 * result + variant;
        return result;
    }

    @Override
    public void onRun() {
        // Clears every field, including the ones LayoutNode.onRun would clear, before pooling.
        height = width = 0;
        penalty = 0;
        tag = null;
        leftMetrics = rightMetrics = null;
        text = null;
        end = start = 0;
        style = null;
        styleFlags = 0;
        leading = descent = ascent = 0f;
        variant = 0;
        TEXT_BOX_POOL.offer(this);
    }

    @Override
    public void applyLayout(Measurer measurer, LayoutRule rule) {
        // Borrows a result from MEASURE_POOL and runs it once the values are copied out. The
        // measurer must be a TextMeasurer; any other Measurer throws ClassCastException.
        Measurer.MeasureResult result = Measurer.MeasureResult.MEASURE_POOL.poll();
        if (result == null) {
            result = new Measurer.MeasureResult();
        }
        result.started = false;

        ((TextMeasurer) measurer).measure(text, start, end, style, tag, result);
        height = result.height;
        width = result.width;
        descent = result.descent;
        ascent = result.ascent;
        leading = result.leading;
        result.runOnce();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float left, float top, boolean underlined) {
        if (styleFlags != 0) {
            // Flag 2 scales the text size of the passed Paint by 0.8333, and the Paint stays
            // scaled after the call.
            if (hasStyle(2)) {
                paint.setTextSize(paint.getTextSize() * 0.8333f);
            }
            // Moves left by the width that getWidth drops: a box of width 20 with flag 4 reports
            // 10, so drawing starts 10 further left.
            if (hasStyle(4)) {// draw to external edge
                left -= (width - getWidth());
            }
        }
        final int count = end - start;
        // Only the first count chars of the buffer are passed to drawing, with the run as its own
        // context.
        final char[] buffer = CHAR_ARRAY_POOL.obtain(count);
        FormatUtils.getChars2(text, start, end, buffer, 0);

        // style flag 32 selects right-to-left drawing
        canvas.drawTextRun(buffer, 0, count, 0,
                count, left, top,
                hasStyle(32),
                paint);

        CHAR_ARRAY_POOL.release(buffer);
    }

    /**
     * Only flag 2 changes the height, by the same 0.8333 factor used for the width and the text
     * size.
     */
    @Override
    public float getHeight() {
        float height = this.height;
        if (styleFlags != 0) {
            if (hasStyle(2)) {
                height = height * 0.8333f;
            }
        }
        return height;
    }


    /**
     * Flag 2 scales the width by 0.8333, then flag 4 or 8 halves it, so width 24 with flags 2 and
     * 8 reports about 10.
     */
    @Override
    public float getWidth() {
        float width = this.width;
        if (styleFlags != 0) {
            if (hasStyle(2)) {
                width = width * 0.8333f;
            }
            if (hasStyle(4)
                    || hasStyle(8)) {
                width = width / 2;
            }
        }
        return width;
    }

    public void addStyle(int style) {
        styleFlags |= style;
    }

    public boolean hasStyle(int style) {
        return (this.styleFlags & style) != 0;
    }

    public boolean isSpace() {
        return hasStyle(1);
    }

    /**
     * Appends the following box to this one when variant and style flags match.
     */
    public boolean mergeWith(TextBox other) {
        // Merging assumes other starts where this box ends in the same text. For [0,3) width 10
        // and [3,5) width 6 the result is [0,5) width 16, and height and the vertical metrics take
        // the larger value. other itself is not changed.
        if (this.variant != other.variant) {
            return false;
        }
        if (this.styleFlags != other.styleFlags) {
            return false;
        }
        width += (other.width);
        height = Math.max(height, other.height);
        end = other.end;
        styleFlags |= other.styleFlags;
        ascent = Math.max(ascent, other.ascent);
        descent = Math.max(descent, other.descent);
        leading = Math.max(leading, other.leading);
        return true;
    }

    @Override
    public String toString() {
        // Prints the covered characters, so a box over "hello" from 1 to 3 prints "el".
        return String.valueOf(text.subSequence(start, end));
    }
}
