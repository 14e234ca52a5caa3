/*
 * Builds and caches the text layout for one sentence. Each raw word becomes a span tagged with a
 * WordsTag that holds the word and its index. All spans share one SpanStyle that colors the text
 * and one HighlightBackgroundRenderer that paints backgrounds. Both of these read renderOption
 * when they run, not when the layout is built.
 */
package com.talvobex.speaking.biz.paragraph.sentence

import android.text.TextPaint
import app.model.ModelHolder
import app.view.LayoutNode
import app.view.SpanStyle
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.renderer.ParagraphRenderOption
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView

class ParagraphSource(
    val sentence: ParagraphApi.Sentence,
    val renderOption: ParagraphRenderOption
) : ParagraphView.Paragraph() {
    val normalTextColor = 0xFF18181A.toInt()
    val highlightTextColor = 0xFFF7C701.toInt()
    val normalBackgroundColor = 0xFFE6E9EF.toInt()
    val highlightBackgroundColor = 0xFFF8C702.toInt()

    /**
     * This cache is filled on the first getLayout call, and every later call returns it, even when
     * a different ModelHolder is passed.
     */
    private var renderedContent: LayoutNode? = null


    override fun release() {
    }

    override fun getLayout(model: ModelHolder): LayoutNode {
        renderedContent?.let { return it }
        val builder = LayoutNode.Builder.obtain(model)
        val style = object : SpanStyle() {
            override fun applyStyle(textPaint: TextPaint, tag: Any?) {
                (tag as? WordsTag)?.let {
                    if (it.index == renderOption.highLightIndex) {
                        textPaint.color = highlightTextColor
                    }  else {
                        textPaint.color = normalTextColor
                    }
                }
            }
        }
        val background = object : HighlightBackgroundRenderer(this) {}

        return builder.state.run {
            sentence.rawWords.forEachIndexed { index, word ->
                span(word.text) {
                    // The index is the word's position in rawWords, which both the style and the
                    // background compare against highLightIndex.
                    span = WordsTag(word, index)
                    attributes {
                        this.style = style
                        this.background = background
                    }
                }
            }
            renderedContent = builder.build()
            renderedContent!!
        }
    }


    // 给每个词打上词语和索引
    class WordsTag(val word: ParagraphApi.Word, val index: Int) {
        override fun toString(): String {
            return "WordsTag(word=${word.text}, index=$index)"
        }

        /**
         * Equality requires both the word and the index to match, so a word that repeats in a
         * sentence still gets distinct tags, which keeps the background runs separate.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WordsTag) return false
            return word == other.word && index == other.index
        }

        /**
         * The hash combines the same two fields that equals compares.
         */
        override fun hashCode(): Int {
            return word.hashCode() * 31 + index
        }
    }
}
