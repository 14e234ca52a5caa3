package app.view;

import android.text.TextPaint;

/**
 * Style of a text span, applied to the paint before the span is measured and drawn. Subclasses
 * override apply, or applyStyle, which apply calls.
 */
public abstract class SpanStyle {

    public void apply(TextPaint paint, Object tag) {
        applyStyle(paint, tag);
    }

    public void applyStyle(TextPaint paint, Object tag) {
    }
}
