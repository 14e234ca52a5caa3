package measure;

import android.graphics.Paint;
import android.text.TextPaint;

import app.view.SpanStyle;

/**
 * Measures a run of text with a base paint, after the span's style is applied to a copy of it.
 */
public class TextMeasurer implements Measurer {
    private final TextPaint basePaint;
    private final TextPaint workPaint = new TextPaint();
    private final Paint.FontMetrics metrics = new Paint.FontMetrics();

    public TextMeasurer(TextPaint basePaint) {
        this.basePaint = basePaint;
    }

    /**
     * Width is the advance of [start, end); height is descent - ascent plus leading, with ascent
     * and descent as positive distances from the baseline.
     */
    public void measure(CharSequence text, int start, int end, SpanStyle style, Object tag, MeasureResult out) {
        workPaint.set(basePaint);
        if (style != null) {
            style.apply(workPaint, tag);
        }
        workPaint.getFontMetrics(metrics);
        out.width = workPaint.measureText(text, start, end);
        out.ascent = -metrics.ascent;
        out.descent = metrics.descent;
        out.leading = metrics.leading;
        out.height = out.ascent + out.descent + out.leading;
    }
}
