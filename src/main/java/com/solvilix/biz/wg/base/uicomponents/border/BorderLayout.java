/*
 * Builds a GradientDrawable from the public border, dash, corner and fill fields and installs it
 * as the view's background, so a FrameLayout can show a solid or dashed outline with rounded
 * corners that can differ per corner. Values come from XML attributes once, in loadAttributes.
 * Each setter then replaces one field and rebuilds the whole drawable through createBackground.
 * Fields written directly, without a setter, only show up after the next setter call or
 * loadAttributes.
 */
package com.solvilix.biz.wg.base.uicomponents.border;

import com.solvilix.biz.wg.base.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;


/**
 * 有边界的布局 FrameLayout
 */

public class BorderLayout extends FrameLayout {

    // 边框粗细 默认0
    public int borderWidth;
    // 边框颜色 默认 透明色
    public ColorStateList borderColor = ColorStateList.valueOf(Color.TRANSPARENT);
    // 虚线宽度 默认-1
    public float dashWidth = -1;
    // 虚线间隙宽度 默认-1
    public float dashGap = -1;
    // 圆角，默认0
    public float radius;
    // 圆角，左上，默认0
    public float leftTopRadius;
    // 圆角，右上，默认0
    public float rightTopRadius;
    // 圆角，右下，默认0
    public float rightBottomRadius;
    // 圆角，左下，默认0
    public float leftBottomRadius;

    // 背景颜色 默认透明色
    public ColorStateList backgroundColor = ColorStateList.valueOf(Color.TRANSPARENT);

    /**
     * With no AttributeSet the declared field defaults stay as they are, yet loadAttributes still
     * installs a background with a transparent fill.
     */
    public BorderLayout(Context context) {
        super(context);
        loadAttributes(null);
    }

    public BorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    /**
     * Turns the current fields into a fresh drawable on every call. A corner whose own radius is
     * above 0 uses that radius, and the others fall back to radius. For example, radius 8 with
     * rightTopRadius 12 and the other corners 0 gives corners 8, 12, 8, 8.
     */
    public final Drawable createBackground() {
        ColorStateList.valueOf(Color.TRANSPARENT);
        int borderAlphaWidth = borderWidth;
        ColorStateList borderAlphaColor = borderColor;
        float borderAlphaDashWidth = dashWidth;
        float borderAlphaDashGap = dashGap;
        float borderAlphaRadius = radius;
        ColorStateList backgroundAlphaColor = backgroundColor;
        float leftTopAlphaRadius = leftTopRadius > 0 ? leftTopRadius : borderAlphaRadius;
        float rightTopAlphaRadius = rightTopRadius > 0 ? rightTopRadius : borderAlphaRadius;
        float rightBottomAlphaRadius = rightBottomRadius > 0 ? rightBottomRadius : borderAlphaRadius;
        float leftBottomAlphaRadius = leftBottomRadius > 0 ? leftBottomRadius : borderAlphaRadius;

        GradientDrawable background = new GradientDrawable();
        // A dashed stroke needs both dash values moved away from the -1 sentinel; if either is
        // still -1 the border is drawn solid.
        if (borderAlphaDashWidth != -1 && borderAlphaDashGap != -1) {
            background.setStroke(borderAlphaWidth, borderAlphaColor, borderAlphaDashWidth, borderAlphaDashGap);
        } else {
            background.setStroke(borderAlphaWidth, borderAlphaColor);
        }
        // GradientDrawable reads the eight values as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so each corner repeats its radius to stay circular.
        background.setCornerRadii(new float[] {leftTopAlphaRadius, leftTopAlphaRadius, rightTopAlphaRadius, rightTopAlphaRadius, rightBottomAlphaRadius, rightBottomAlphaRadius, leftBottomAlphaRadius, leftBottomAlphaRadius});
        background.setColor(backgroundAlphaColor);
        return background;
    }

    /**
     * Reads the XML attributes when present and then always applies a background, so every
     * constructor ends with one built.
     */
    public final void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Missing dash attributes fall back to -1, which keeps the solid-stroke case; missing
            // widths and radii fall back to 0.
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BorderLayout);

            // 边框粗细
            borderWidth = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderWidth, 0);
            // 边框颜色
            borderColor = attributes.getColorStateList(R.styleable.BorderLayout_borderColor);
            // 虚线宽度
            dashWidth = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderDashWidth, -1);
            // 虚线间隙宽度
            dashGap = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderDashGap, -1);
            // 圆角，左上
            leftTopRadius = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderLeftTopRadius, 0);
            // 圆角，右上
            rightTopRadius = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderRightTopRadius, 0);
            // 圆角，右下
            rightBottomRadius = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderRightBottomRadius, 0);
            // 圆角，左下
            leftBottomRadius = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderLeftBottomRadius, 0);
            // 圆角
            radius = attributes.getDimensionPixelSize(R.styleable.BorderLayout_borderRadius, 0);
            // 背景颜色
            backgroundColor = attributes.getColorStateList(R.styleable.BorderLayout_backgroundColor);

            // The TypedArray is recycled before createBackground runs, because every value has
            // already been copied into fields.
            attributes.recycle();
        }
        setBackground(createBackground());
    }

    /**
     * Overrides the View method so a plain color changes only the fill, while the rebuilt drawable
     * keeps the border and corners. The View version would swap in a plain color drawable instead.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = ColorStateList.valueOf(backgroundColor);
        setBackground(createBackground());
    }

    /**
     * Accepts a state list so the fill can change with view state, as
     * GradientDrawable.setColor(ColorStateList) supports.
     */
    public void setBackgroundColor(ColorStateList backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBackground(createBackground());
    }

    public void setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor;
        setBackground(createBackground());
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = ColorStateList.valueOf(borderColor);
        setBackground(createBackground());
    }

    /**
     * Setting either dash value back to -1 makes the border solid again on this rebuild.
     */
    public void setBorderDashGap(float dashGap) {
        this.dashGap = dashGap;
        setBackground(createBackground());
    }

    public void setBorderDashWidth(float dashWidth) {
        this.dashWidth = dashWidth;
        setBackground(createBackground());
    }

    /**
     * Width is in pixels and applies to both solid and dashed strokes.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        setBackground(createBackground());
    }

    public void setLeftBottomRadius(float leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        setBackground(createBackground());
    }

    public void setLeftTopRadius(float leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        setBackground(createBackground());
    }

    /**
     * The shared radius only reaches corners whose own radius is 0 or below.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        setBackground(createBackground());
    }

    public void setRightBottomRadius(float rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        setBackground(createBackground());
    }

    public void setRightTopRadius(float rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        setBackground(createBackground());
    }
}
