package com.solvilix.biz.wg.base.hightlight.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.KeyEvent
import android.widget.FrameLayout
import highlight.HighlightConfig

/**
 * The guide's layer over the whole window: a dim mask with each step's highlighted views cut out,
 * and each step's tip view placed below its highlight.
 */
class MaskContainer(context: Context) : FrameLayout(context) {

    /** Whether the Back key is taken by the guide instead of the activity. */
    var interceptBackPressed = true

    var maskColor = Color.parseColor("#99000000")

    private var rootWidth = 0
    private var rootHeight = 0
    private var highlights: List<HighlightConfig> = emptyList()
    private var onBackPressedCallback: (() -> Unit)? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setRootWidth(width: Int) {
        rootWidth = width
    }

    fun setRootHeight(height: Int) {
        rootHeight = height
    }

    fun setOnBackPressedCallback(callback: () -> Unit) {
        onBackPressedCallback = callback
    }

    /** Shows one step: replaces the tip views and cut-outs of the previous step. */
    fun setHighLightParameters(params: List<HighlightConfig>) {
        highlights = params
        removeAllViews()
        for (config in params) {
            val tip = config.customView ?: continue
            (tip.parent as? FrameLayout)?.removeView(tip)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // HighlightConstraint.Defaults: below the highlight, from its left edge.
            lp.leftMargin = config.targetRect.left.toInt()
            lp.topMargin = config.targetRect.bottom.toInt()
            addView(tip, lp)
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (rootWidth > 0 && rootHeight > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(rootWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rootHeight, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(maskColor)
        for (config in highlights) {
            config.shape?.draw(canvas, clearPaint)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val callback = onBackPressedCallback
        if (interceptBackPressed && callback != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                callback()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
