/*
 * Wraps one lesson sentence as a timed cue and provides two paragraphs for it: one for the
 * sentence content and one for its translation. Each paragraph builds its layout once and then
 * reuses it. Its text style and background renderer are inner classes that read the shared
 * SubtitleStyle on every call, so a change of subtitle mode or selected index shows on the next
 * draw without a rebuild. A sentence counts as selected when style.selectedIndex equals this cue's
 * sequence.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import app.lesson.HighlightRenderer
import app.model.ModelHolder
import app.timeline.TimedItem
import app.util.CoreHelper
import app.view.LayoutNode
import app.view.SpanStyle
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.extensive.api.LessonSentence
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.solvilix.lib.texas.renderer.RenderContext
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView

class SubtitleSentenceCue(val sentence: LessonSentence) : TimedItem() {

  /**
   * Not assigned in this class, so it stays 0 until a caller sets it.
   */
  var index = 0
  /**
   * Taken from the sentence once and compared against style.selectedIndex to decide highlighting.
   */
  val sequence = sentence.sequence
  /**
   * Both stay null until a caller assigns them, because this class never creates them.
   */
  var contentParagraph: ContentParagraphView? = null
  var translationParagraph: TranslationParagraphView? = null

  /**
   * Copies the sentence's time range and translation into the TimedItem fields, so seeking by
   * startTime lands on this sentence.
   */
  init {
    startTime = sentence.startTime
    endTime = sentence.endTime
    translation = sentence.translation
    sentence.content
  }

  inner class TranslationParagraphView(val style: SubtitleStyle) : ParagraphView.Paragraph() {
    private var paragraph: LayoutNode? = null

    override fun getLayout(pool: ModelHolder): LayoutNode {
      // After the first build the cached node is returned as is, and the layout is never rebuilt
      // here.
      if (this.paragraph != null) {
        return this.paragraph!!
      }

      val builder = LayoutNode.Builder.obtain(pool)
      // replace the alignment flags with flag 2
      val alignment = builder.state.style.paragraphStyle.alignment
      alignment.flags = 0
      alignment.flags = alignment.flags or 2

      val textSpanStyle = TranslationTextStyle()
      val backgroundRender = TranslationBackgroundStyle()
      // A single factory is used, so every token of the translation shares the same text style and
      // background renderer objects.
      builder.state.addText(sentence.translation, 0, sentence.translation.length, TokenStyleFactory(textSpanStyle, backgroundRender))
      this.paragraph = builder.build()
      return this.paragraph!!
    }

    override fun toString(): String = sentence.content

    override fun release() {}

    /**
     * 设置字幕文字样式
     */
    internal inner class TranslationTextStyle : SpanStyle() {
      /**
       * In ALL or CN only the selected sentence is recolored to highlightColor, and the others
       * keep the paint's current color. In any other mode, such as EN, the text is painted
       * transparent, so it still takes up layout space but is not seen.
       */
      override fun applyStyle(textPaint: TextPaint, data: Any?) {
        if (style.subtitleMode == ExtensiveCoreClient.SubtitleMode.ALL || style.subtitleMode == ExtensiveCoreClient.SubtitleMode.CN) {
          if (style.selectedIndex == sentence.sequence) {
            textPaint.color = style.highlightColor
          }
        } else {
          textPaint.color = Color.TRANSPARENT
        }
      }
    }

    /**
     * 句子背景色
     */
    internal inner class TranslationBackgroundStyle : HighlightRenderer() {

      override fun shouldSkip(context: RenderContext): Boolean = true

      /**
       * 如果用户将隐藏CN，则不要绘制高亮背景色
       */
      override fun isHighlighted(): Boolean = !(style.subtitleMode == ExtensiveCoreClient.SubtitleMode.ALL || style.subtitleMode == ExtensiveCoreClient.SubtitleMode.CN)

      /**
       * The selected sentence gets backgroundColor and every other sentence gets textColor. The
       * rounded rectangle fills the outer bounds.
       */
      override fun drawHighlight(c: Canvas, paint: Paint, inner: RectF, outer: RectF) {
        paint.color = if (style.selectedIndex == sentence.sequence) {
          style.backgroundColor
        } else {
          style.textColor
        }
        c.drawRoundRect(outer, CORNER_RADIUS.toFloat(), CORNER_RADIUS.toFloat(), paint)
      }
    }
  }

  inner class ContentParagraphView(val style: SubtitleStyle) : ParagraphView.Paragraph() {
    private var paragraph: LayoutNode? = null

    /**
     * Uses the same caching as the translation paragraph, but over sentence.content and with no
     * alignment change.
     */
    override fun getLayout(pool: ModelHolder): LayoutNode {
      if (this.paragraph != null) {
        return this.paragraph!!
      }

      val builder = LayoutNode.Builder.obtain(pool)

      val textSpanStyle = ContentTextStyle()
      val backgroundRender = ContentBackgroundStyle()
      builder.state.addText(sentence.content, 0, sentence.content.length, TokenStyleFactory(textSpanStyle, backgroundRender))
      this.paragraph = builder.build()
      return this.paragraph!!
    }

    override fun toString(): String = sentence.content

    override fun release() {}

    internal inner class ContentTextStyle : SpanStyle() {

      /**
       * Follows the translation rule with EN as the shown language. In CN mode the content turns
       * transparent, and in ALL or EN only the selected sentence takes highlightColor.
       */
      override fun applyStyle(textPaint: TextPaint, data: Any?) {
        if (style.subtitleMode == ExtensiveCoreClient.SubtitleMode.ALL || style.subtitleMode == ExtensiveCoreClient.SubtitleMode.EN) {
          if (style.selectedIndex == sentence.sequence) {
            textPaint.color = style.highlightColor
          }
        } else {
          textPaint.color = Color.TRANSPARENT
        }
      }
    }

    internal inner class ContentBackgroundStyle : HighlightRenderer() {

      override fun shouldSkip(context: RenderContext): Boolean = true

      /**
       * True exactly when the mode hides the content, for example CN; ALL and EN give false.
       */
      override fun isHighlighted(): Boolean = !(style.subtitleMode == ExtensiveCoreClient.SubtitleMode.ALL || style.subtitleMode == ExtensiveCoreClient.SubtitleMode.EN)

      override fun drawHighlight(c: Canvas, paint: Paint, inner: RectF, outer: RectF) {
        paint.color = if (style.selectedIndex == sentence.sequence) {
          style.backgroundColor
        } else {
          style.textColor
        }
        c.drawRoundRect(outer, CORNER_RADIUS.toFloat(), CORNER_RADIUS.toFloat(), paint)
      }
    }
  }

  companion object {
    /**
     * A single shared object that TokenStyleFactory places on each span before assigning the
     * span's text.
     */
    val LOCK = Any()
    /**
     * Resolved in pixels once, when the companion initializes, and used for both corner radii.
     */
    val CORNER_RADIUS: Int = CoreHelper.getDimensionPixelSize2(R.dimen.core_dp1)
  }
}
