/*
 * Holds the size, side metrics, tag and line-break penalty shared by drawable layout elements,
 * compares nodes by value, and clears these fields when run. Subclasses supply the measuring and
 * the drawing.
 */
package app.text.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.internal.measurement.o5_2;

import collections.FormatUtils;

/**
 * 主要为StrutNode、TextBox，具备具体的排版和渲染能力
 */
public abstract class LayoutNode extends LayoutElement {
    public float width;
    public float height;
    public o5_2 leftMetrics;
    public o5_2 rightMetrics;
    public int penalty = 0;
    public Object tag;


    public LayoutNode(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width, height, tag and both side metrics decide equality; penalty does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LayoutNode that = (LayoutNode) o;

        if (Float.compare(that.width, width) != 0) return false;
        if (Float.compare(that.height, height) != 0) return false;
        if (!FormatUtils.equal(tag, that.tag)) return false;
        if (!FormatUtils.equal(leftMetrics, that.leftMetrics)) return false;
        return FormatUtils.equal(rightMetrics, that.rightMetrics);
    }

    @Override
    public int hashCode() {
        // Only width and height feed the hash, which stays consistent with equals because equal
        // nodes have equal sizes.
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }

    @Override
    public void onRun() {
        // Resets the fields without pooling. Subclasses that pool, such as TextBox, do the same
        // reset themselves and then offer themselves to their pool.
        height = width = 0;
        penalty = 0;
        tag = null;
        leftMetrics = rightMetrics = null;
    }

    public abstract void draw(Canvas canvas, Paint paint, float left, float top, boolean underlined);

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
