/*
 * Turns each text token into a layout span over the token's start-to-end range. It attaches one
 * shared text style and highlight renderer, so every span of a paragraph follows the same style
 * state.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import app.lesson.HighlightRenderer
import app.view.LayoutNode
import app.view.SpanStyle
import textbreak.TextSegment as Token

class TokenStyleFactory(
  private val textStyle: SpanStyle,
  private val foreground: HighlightRenderer
) : LayoutNode.Builder.Factory {

  override fun create(token: Token): LayoutNode.TextSpan {
    val span = LayoutNode.TextSpan.obtain(token.text, token.start, token.end)
    span.span = SubtitleSentenceCue.LOCK
    val attributes = span.attributes
    attributes.style = this.textStyle
    attributes.foreground = this.foreground
    span.span = token.text.subSequence(token.start, token.end).toString()
    return span
  }

}
