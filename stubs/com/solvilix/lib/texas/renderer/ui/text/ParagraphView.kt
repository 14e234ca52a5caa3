// Stand-in for the texas text engine's ParagraphView (com.solvilix.lib.texas): a View that shows
// one Paragraph. It lays the paragraph's words out with a StaticLayout, paints each span with its
// SpanStyle, and hands each box's bounds to the span's background renderer (before the text) and
// foreground renderer (after it). Its text colour is the layout's android:textColor, black without
// one. The engine's own line breaking, selection and async rendering are left out.
package com.solvilix.lib.texas.renderer.ui.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.model.ModelHolder
import app.text.layout.Glue
import app.text.layout.TextBox
import app.view.LayoutRule
import app.view.LayoutNode
import app.view.SpanStyle
import com.google.android.gms.internal.measurement.o5_2
import com.solvilix.lib.texas.renderer.RenderContext

class ParagraphView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  /** The content of a ParagraphView: builds its LayoutNode on request. */
  abstract class Paragraph {
    abstract fun getLayout(modelHolder: ModelHolder): LayoutNode

    open fun release() {}
  }

  /** Text settings changed through updateProperties. */
  class Properties {
    var typeface: Typeface? = null
    var textSize = 0f
    var textColor = Color.BLACK
  }

  private val properties = Properties()
  private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
  private val renderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val renderContext = RenderContext()
  private val inner = RectF()
  private val outer = RectF()
  private var source: Paragraph? = null
  private var text = SpannableStringBuilder()
  private val boxes = ArrayList<TextBox>()
  private val boxStarts = ArrayList<Int>()
  private var layout: StaticLayout? = null
  private var enabledFlag = false

  init {
    properties.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
    properties.textColor = a.getColor(0, Color.BLACK)
    a.recycle()
    applyProperties()
  }

  fun updateProperties(block: Properties.() -> Unit) {
    properties.block()
    applyProperties()
    layout = null
    requestLayout()
    invalidate()
  }

  /** Switch the texas view offers its holders; the stand-in keeps it and acts on nothing else. */
  fun d(enabled: Boolean) {
    enabledFlag = enabled
  }

  fun setSource(paragraph: Paragraph?) {
    source = paragraph
    buildText()
    layout = null
    requestLayout()
    invalidate()
  }

  /** Draws again, so styles and renderers read their current state. */
  fun redraw() {
    invalidate()
  }

  private fun applyProperties() {
    textPaint.typeface = properties.typeface
    textPaint.textSize = properties.textSize
    textPaint.color = properties.textColor
  }

  private fun buildText() {
    text = SpannableStringBuilder()
    boxes.clear()
    boxStarts.clear()
    val paragraph = source ?: return
    val theme = LayoutRule()
    theme.width = textPaint.measureText(" ")
    val node = paragraph.getLayout(ModelHolder(null, null, theme, null))
    for (i in 0 until node.childCount) {
      val child = node.getChild(i)
      if (child is TextBox) {
        val start = text.length
        text.append(child.text, child.start, child.end)
        child.style?.let { text.setSpan(StyleSpan(it, child.tag), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        boxes.add(child)
        boxStarts.add(start)
      } else if (child is Glue && child !== Glue.TERMINAL_GLUE && child !== Glue.ADVICE_BRK && text.isNotEmpty()) {
        text.append(' ')
      }
    }
  }

  private fun makeLayout(width: Int): StaticLayout =
    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, maxOf(width, 0))
      .setAlignment(Layout.Alignment.ALIGN_NORMAL)
      .setIncludePad(false)
      .build()

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val mode = MeasureSpec.getMode(widthMeasureSpec)
    val size = MeasureSpec.getSize(widthMeasureSpec)
    val desired = Layout.getDesiredWidth(text, textPaint).toInt() + 1
    val contentWidth = if (mode == MeasureSpec.UNSPECIFIED) desired
      else if (mode == MeasureSpec.AT_MOST) minOf(desired, size - paddingLeft - paddingRight)
      else size - paddingLeft - paddingRight
    val built = makeLayout(contentWidth)
    layout = built
    val width = if (mode == MeasureSpec.EXACTLY) size else contentWidth + paddingLeft + paddingRight
    setMeasuredDimension(width, resolveSize(built.height + paddingTop + paddingBottom, heightMeasureSpec))
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val built = layout ?: makeLayout(width - paddingLeft - paddingRight).also { layout = it }
    canvas.save()
    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
    drawRenderers(canvas, built, false)
    built.draw(canvas)
    drawRenderers(canvas, built, true)
    canvas.restore()
  }

  /** Calls each box's background (or foreground) renderer with its text and line bounds. */
  private fun drawRenderers(canvas: Canvas, built: StaticLayout, foreground: Boolean) {
    val metrics = textPaint.fontMetrics
    for (i in boxes.indices) {
      val box = boxes[i]
      val renderer: o5_2 = (if (foreground) box.leftMetrics else box.rightMetrics) ?: continue
      val start = boxStarts[i]
      val end = start + (box.end - box.start)
      val line = built.getLineForOffset(start)
      val left = built.getPrimaryHorizontal(start)
      val right = if (end >= built.getLineEnd(line)) built.getLineRight(line) else built.getPrimaryHorizontal(end)
      val baseline = built.getLineBaseline(line).toFloat()
      inner.set(left, baseline + metrics.ascent, right, baseline + metrics.descent)
      outer.set(left, built.getLineTop(line).toFloat(), right, built.getLineBottom(line).toFloat())
      renderContext.previousLineLeftSegment.reset()
      if (i > 0) renderContext.previousLineLeftSegment.node = boxes[i - 1]
      renderContext.leftSegment.reset()
      renderContext.leftSegment.node = box
      renderContext.leftSegment.index = i
      renderContext.leftSegment.rectF.set(inner)
      renderContext.rightSegment.reset()
      if (i + 1 < boxes.size && built.getLineForOffset(boxStarts[i + 1]) == line) {
        renderContext.rightSegment.node = boxes[i + 1]
        renderContext.rightSegment.index = i + 1
      }
      renderPaint.style = Paint.Style.FILL
      renderer.o(canvas, renderPaint, inner, outer, renderContext)
    }
  }

  /** Applies a span's SpanStyle to the paint each time its text is drawn. */
  private class StyleSpan(val style: SpanStyle, val tag: Any?) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
      style.apply(tp, tag)
    }
  }
}
