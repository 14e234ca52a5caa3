// Stand-in for the texas text engine's paragraph build state (com.solvilix.lib.texas): it turns
// text into the LayoutNode's elements, one TextBox a word with a glue between words. The real
// engine's hyphenation and line breaking are left out; the stand-in ParagraphView lays the words
// out itself.
package app.view

import app.text.layout.Glue
import app.text.layout.LayoutElement
import app.text.layout.TextBox
import measure.Measurer
import text.render.RenderOption
import text.trie.PatternMatcher
import util.core.OnceTask

class BuildState(@JvmField val owner: LayoutNode.Builder) {
  @JvmField var node: LayoutNode? = null
  @JvmField var measurer: Measurer? = null
  @JvmField var renderOption: RenderOption? = null
  @JvmField var config: PatternMatcher? = null
  @JvmField var theme: LayoutRule? = null
  @JvmField var leadingGlue: Glue? = null
  @JvmField var trailingGlue: Glue? = null
  @JvmField var pendingTask: OnceTask? = null
  @JvmField var lineWidth = -1.0f
  @JvmField val layoutParams = LayoutParams()
  @JvmField val style = Style()
  @JvmField val spanCopier = LayoutNode.SpanCopier(owner)

  class LayoutParams {
    @JvmField var breakStrategy = 0
  }

  class Style {
    @JvmField val paragraphStyle = ParagraphStyle()
  }

  class ParagraphStyle {
    @JvmField val alignment = Alignment()
  }

  class Alignment {
    @JvmField var flags = 0
  }

  fun addElement(element: LayoutElement) {
    node!!.children.add(element)
  }

  /**
   * Splits [start, end) of text at whitespace and adds one span a word, each made by factory.
   */
  fun addText(text: CharSequence, start: Int, end: Int, factory: LayoutNode.Builder.Factory) {
    var i = start
    while (i < end) {
      while (i < end && Character.isWhitespace(text[i])) i++
      if (i >= end) break
      var j = i
      while (j < end && !Character.isWhitespace(text[j])) j++
      val token = textbreak.TextSegment.POOL.poll() ?: textbreak.TextSegment()
      token.released = false
      token.text = text
      token.start = i
      token.end = j
      addSpan(factory.create(token))
      token.text = null
      token.released = true
      textbreak.TextSegment.POOL.offer(token)
      i = j
    }
  }

  /** `span(text) { span = tag; attributes { ... } }`: adds text as one span. */
  fun span(text: CharSequence, block: LayoutNode.TextSpan.() -> Unit) {
    val span = LayoutNode.TextSpan.obtain(text, 0, text.length)
    span.block()
    addSpan(span)
  }

  /** Adds the span's box, after a word glue when a box comes before it; the span is recycled. */
  private fun addSpan(span: LayoutNode.TextSpan) {
    val children = node!!.children
    if (children.isNotEmpty() && children[children.size - 1] is TextBox) {
      val glue = Glue.GLUE_POOL.poll() ?: Glue()
      glue.started = false
      glue.mFlags = 7
      glue.applyLayout(measurer, theme)
      addElement(glue)
    }
    val box = TextBox.TEXT_BOX_POOL.poll() ?: TextBox(0f, 0f)
    box.started = false
    box.text = span.text
    box.start = span.start
    box.end = span.end
    box.style = span.attributes.style
    box.tag = span.span
    box.leftMetrics = span.attributes.foreground
    box.rightMetrics = span.attributes.background
    addElement(box)
    span.runOnce()
  }
}
