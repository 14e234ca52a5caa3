package com.solvilix.ui.cview.iv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can clip its picture to a shape: with a shapeStyle set, the picture is drawn
 * inside a circle (shape 0) or a rectangle with rounded corners (any other shape, corner radius
 * in px); without one it draws like a plain image view.
 */
public class ImageView extends AppCompatImageView {

    public ShapeStyle shapeStyle;

    private final Path clipPath = new Path();

    public ImageView(Context context) {
        this(context, null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeStyle == null) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        clipPath.reset();
        if (shapeStyle.shape == 0) {
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            float radius = Math.max(shapeStyle.radius, 0);
            clipPath.addRoundRect(0, 0, width, height, radius, radius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /** The shape to clip to: 0 is a circle; otherwise a rounded rectangle with radius px corners. */
    public class ShapeStyle {
        public final int shape;
        public final int radius;

        public ShapeStyle(int shape, int radius) {
            this.shape = shape;
            this.radius = radius;
        }
    }
}
