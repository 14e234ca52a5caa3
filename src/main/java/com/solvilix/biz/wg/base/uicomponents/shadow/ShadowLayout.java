/*
 * Paints a rounded rectangle with a blurred, offset shadow behind the children, using a Paint
 * shadow layer on each draw. Color, blur, corner radius, offsets and inset come from XML
 * attributes in pixels. The inset shrinks the drawn rectangle from every edge and also widens the
 * blur by the same amount.
 */
package com.solvilix.biz.wg.base.uicomponents.shadow;

import com.solvilix.biz.wg.base.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;


/**
 * 阴影容器
 */

public class ShadowLayout extends FrameLayout {

    // 阴影颜色
    public int shadowColor = Color.BLACK;

    // 阴影的模糊半径(单位: px)
    public float shadowRadius;

    // 阴影区域的圆角半径(单位: px)
    public float viewRadius;

    // x轴上的偏移量(单位: px)
    public float offsetX;

    // y轴上的偏移量(单位: px)
    public float offsetY;

    // 阴影内边距(单位: px)
    public float inset;

    public ShadowLayout(Context context) {
        super(context);
        loadAttributes(null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    /**
     * The inset clamps below only act once the view has a size, which it does not have during
     * construction; dispatchDraw clamps again on every draw.
     */
    public final void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);

            shadowColor = attributes.getColor(R.styleable.ShadowLayout_shadowColor, Color.BLACK);
            shadowRadius = attributes.getDimensionPixelSize(R.styleable.ShadowLayout_shadowRadius, 0);
            viewRadius = attributes.getDimensionPixelSize(R.styleable.ShadowLayout_viewRadius, 0);
            offsetX = attributes.getDimensionPixelSize(R.styleable.ShadowLayout_offsetX, 0);
            offsetY = attributes.getDimensionPixelSize(R.styleable.ShadowLayout_offsetY, 0);
            inset = attributes.getDimensionPixelSize(R.styleable.ShadowLayout_inset, 0);

            attributes.recycle();
        }

        // Caps inset at half the width so the left and right insets never cross; for example,
        // width 100 with inset 70 becomes 50.
        if (getWidth() > 0 && inset > getWidth() - inset) {
            inset = getWidth() / 2.0f;
        }
        if (getHeight() > 0 && inset > getHeight() - inset) {
            inset = getHeight() / 2.0f;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A new Paint is built on each draw and carries the shadow layer; nothing from the
        // previous frame is kept.
        Paint paint = new Paint();
        paint.setColor(shadowColor);
        paint.setStyle(Paint.Style.FILL);
        // 防止锯齿
        paint.setAntiAlias(true);
        // 阴影
        float drawInset = Math.min(inset, Math.min(getWidth(), getHeight()) / 2.0f);
        // The blur grows by the inset so the shadow still reaches past the shrunken rectangle.
        // With width 100, height 60, inset 40 and shadowRadius 8, the inset becomes min(40, 30) =
        // 30 and the blur 38.
        paint.setShadowLayer(shadowRadius + drawInset, offsetX, offsetY, shadowColor);
        RectF rectF = new RectF(drawInset, drawInset, getWidth() - drawInset, getHeight() - drawInset);
        canvas.drawRoundRect(rectF, viewRadius, viewRadius, paint);
        // Children are drawn after the shadow so they sit on top of it.
        super.dispatchDraw(canvas);
    }

}
