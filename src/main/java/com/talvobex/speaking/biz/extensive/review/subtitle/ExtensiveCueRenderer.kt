/*
 * Binds one subtitle row in the list. It reuses the paragraph views cached on the cue while they
 * were built for the same SubtitleStyle object, and otherwise builds and caches new ones. It gives
 * the row holding the selected sequence a different view id, and shows the translation line only
 * when the cue's translation text is not empty.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import android.view.View
import com.talvobex.speaking.R
import com.talvobex.speaking.databinding.ItemExtensiveReviewCueBinding
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

/**
 * Renders one subtitle cue and, when it has raw text, that line as well.
 */
class ExtensiveCueRenderer(binding: ItemExtensiveReviewCueBinding)
    : BindingViewHolder<ItemExtensiveReviewCueBinding, RenderItem>(binding) {

    fun enableSubtitle() {
        binding.subtitle.d(true)
    }

    override fun bindItem(item: RenderItem) {
        val data = item as CueData
        val binding = binding
        val view = binding.subtitle
        val cue = data.cue
        val renderOption = data.subtitleRenderOption
        run {
            var paragraph = cue.contentParagraph
            // The check is by identity (!==). The widget passes one shared style object to every
            // row, so changing fields on that object keeps the cached paragraph; only a different
            // style instance forces a rebuild.
            if (paragraph == null || paragraph.style !== renderOption) {
                paragraph = cue.ContentParagraphView(renderOption)
                cue.contentParagraph = paragraph
            }
            view.setSource(paragraph)
        }
        // The view id marks the playing row. The widget sets selectedIndex from the playing cue's
        // sequence, and sets it to -1 when no cue plays.
        binding.subtitle.setId(if (cue.sequence == renderOption.selectedIndex)
            R.id.subtitle_light else R.id.subtitle)
        // Holders are recycled, so both branches must set visibility. GONE hides the translation
        // line without leaving space for it.
        if (cue.translation != "") {
            binding.raw.visibility = View.VISIBLE
            binding.raw.run {
                val text = cue
                var paragraph = text.translationParagraph
                if (paragraph == null || paragraph.style !== renderOption) {
                    paragraph = text.TranslationParagraphView(renderOption)
                    text.translationParagraph = paragraph
                }
                setSource(paragraph)
            }
        } else {
            binding.raw.visibility = View.GONE
        }
    }

    /**
     * Ties this item type to ExtensiveCueRenderer for the adapter. As a data class, its equality
     * covers both the style and the cue.
     */
    @BindRenderer(ExtensiveCueRenderer::class)
    data class CueData(
            val subtitleRenderOption: SubtitleStyle,
            val cue: SubtitleSentenceCue
    ) : RenderItem() {

        override fun toString(): String =
            "Data(subtitleRenderOption=$subtitleRenderOption, cue=$cue)"
    }
}
