/*
 * Builds one text span per token for a LayoutNode builder. Each span covers the token's
 * start-to-end range of its text, and every span gets the same text style and foreground given at
 * construction.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import com.google.android.gms.internal.measurement.o5_2
import textbreak.TextSegment as Token
import app.view.LayoutNode
import app.view.SpanStyle

internal class TokenStyler(
    private val textStyle: SpanStyle,
    private val foreground: o5_2
) : LayoutNode.Builder.Factory {

    override fun create(token: Token): LayoutNode.TextSpan {
        return LayoutNode.TextSpan.obtain(token.text, token.start, token.end).also {
            it.span = SubtitleSentenceCue.LOCK
            val attributes = it.attributes
            attributes.style = textStyle
            attributes.foreground = foreground
            it.span = token.text.subSequence(token.start, token.end).toString()
        }
    }
}
