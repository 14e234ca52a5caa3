/*
 * Draws a tab label centred in the view and, while selected, an arc below it that grows over 500
 * ms. Colours, sizes and the arc style come from XML attributes. The text layout is built once at
 * the selected text size, and onDraw switches the shared textPaint between the selected and
 * unselected settings before each draw. onMeasure sizes the view from that layout and the arc
 * radius and places the arc rectangle. setSelected starts or clears SelectAnimation, which only
 * drives selectionProgress.
 */
package com.talvobex.speaking.biz.cview.category

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

import app.util5.AppUtils

import com.talvobex.speaking.R

class TabIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private lateinit var mLayout: Layout
    private var unselectedColor = Color.parseColor("#8B8B8C")
    private var selectedColor = Color.parseColor("#FFFFFF")
    private var unselectedTextSize = AppUtils.dpToPx(14f)
    private var selectedTextSize = AppUtils.dpToPx(18f)

    private val arcPaint = Paint()
    private val arcRect = RectF()
    private var arcRadius = AppUtils.dpToPx(20f)
    private var indicatorColor = Color.parseColor("#FFD560")
    private var strokeWidth = AppUtils.dpToPx(2f)

    private val selectAnimation: SelectAnimation
    private var selectionProgress = 0f

    init {
        var text = ""
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TabIndicator).apply {
                text = getString(R.styleable.TabIndicator_text) ?: ""
                // When the view is inflated from XML, the text attribute is required, and a
                // missing or empty value throws IllegalArgumentException. Built without
                // attributes, the text stays empty.
                require(text.isNotEmpty()) { "text must not be empty" }
                unselectedColor = getColor(R.styleable.TabIndicator_defaultTextColor, unselectedColor)
                selectedColor = getColor(R.styleable.TabIndicator_selectedTextColor, selectedColor)
                unselectedTextSize =
                    getDimension(R.styleable.TabIndicator_defaultTextSize, unselectedTextSize)
                selectedTextSize =
                    getDimension(R.styleable.TabIndicator_selectedTextSize, selectedTextSize)
                arcRadius = getDimension(R.styleable.TabIndicator_indicatorRadius, arcRadius)
                indicatorColor =
                    getColor(R.styleable.TabIndicator_indicatorColor, indicatorColor)
                strokeWidth = getDimension(R.styleable.TabIndicator_indicatorWidth, strokeWidth)
                recycle()
            }
        }
        textPaint.apply {
            isAntiAlias = true
            color = unselectedColor
            textSize = unselectedTextSize
        }
        arcPaint.apply {
            color = indicatorColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            strokeWidth = this@TabIndicator.strokeWidth
        }
        selectAnimation = SelectAnimation()
        selectAnimation.duration = 500L
        setText0(text)
    }

    private fun setText0(text: CharSequence) {
        // Measured at the selected, larger size so the layout is wide enough for either state;
        // onDraw resets the paint before every draw.
        setupPaint(true)
        val layoutWidth = Layout.getDesiredWidth(text, textPaint).toInt() + 1
        mLayout =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DynamicLayout.Builder.obtain(text, textPaint, layoutWidth)
                    .build()
            } else {
                DynamicLayout(
                    text,
                    textPaint,
                    layoutWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    1f,
                    false
                )
            }
    }

    private fun setupPaint(selected: Boolean) {
        if (selected) {
            textPaint.apply {
                color = selectedColor
                textSize = selectedTextSize
            }
        } else {
            textPaint.apply {
                color = unselectedColor
                textSize = unselectedTextSize
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val selected = isSelected
        canvas.save()
        setupPaint(selected)
        // width / 2 is integer division, so an odd width puts the text up to half a pixel left of
        // centre.
        canvas.translate(
            width / 2 - mLayout.width / 2f,
            height / 2 - mLayout.height / 2f
        )
        mLayout.draw(canvas)
        canvas.restore()
        if (isSelected) {
            // Angles run clockwise from three o'clock, so the arc starts at 121.5°, just left of
            // straight down. It sweeps back by up to 65° to 56.5°, growing from left to right
            // under the text.
            canvas.drawArc(arcRect, 270f - 148.5f, -65f * selectionProgress, false, arcPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (mLayout.width + paddingLeft + paddingRight).toInt()
        // Only the arc radius, padding and 4 dp set the height; the text is centred in whatever
        // height results.
        val height = (arcRadius + paddingTop + paddingBottom + AppUtils.dpToPx(4f)).toInt()
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
        val cx = measuredWidth / 2
        // The circle's bottom meets the view's bottom, and insetting by half the stroke keeps the
        // stroke inside. For example, a radius of 20 px and a stroke of 2 px put the rectangle's
        // bottom 1 px above measuredHeight, with the stroke ending exactly at it.
        val cy = measuredHeight - arcRadius
        arcRect.set(
            cx - arcRadius + strokeWidth / 2,
            cy - arcRadius + strokeWidth / 2,
            cx + arcRadius - strokeWidth / 2,
            cy + arcRadius - strokeWidth / 2
        )
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            // The animation acts only as a timer that moves selectionProgress from 0 to 1 and
            // redraws.
            startAnimation(selectAnimation)
        } else {
            // Dropping progress to 0 makes the next selection grow the arc from nothing.
            selectionProgress = 0f
            clearAnimation()
        }
        invalidate()
    }

    fun setText(text: CharSequence) {
        setText0(text)
        // The measured width comes from mLayout, so new text needs a new measure pass.
        requestLayout()
    }

    inner class SelectAnimation : Animation() {

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Capped at 1 so an overshooting interpolator cannot sweep past 65°.
            selectionProgress = if (interpolatedTime < 1f) interpolatedTime else 1f
            invalidate()
        }
    }
}
