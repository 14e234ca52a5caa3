/*
 * Binds one subtitle cue row. It turns the cue and a shared HighlightState into a span renderer,
 * which it caches on the cue and hands to the subtitle view. It then tags the view with an id that
 * depends on whether the cue's sequence matches the option's sequence.
 */
package com.talvobex.speaking.biz.listen.review.subtitle

import com.talvobex.speaking.R
import com.talvobex.speaking.databinding.ItemListenReviewCueBinding
import app.lesson.HighlightState
import app.lesson.SentenceItem as ReviewCue
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class CueRenderer(binding: ItemListenReviewCueBinding) :
    BindingViewHolder<ItemListenReviewCueBinding, RenderItem>(binding) {

    fun showSubtitle() {
        binding.subtitle.d(true)
    }

    override fun bindItem(item: RenderItem) {
        val cueData = item as Data
        val tvSrc = binding.subtitle

        val cue = cueData.cue
        val option = cueData.subtitleRenderOption

        // Reuse the cached span unless it was built for another render option
        val renderer = cue.renderer.let {
            // The check compares by reference, so a different HighlightState object holding equal
            // values still forces a rebuild.
            if (it != null && it.highlightState === option) return@let it

            // The new span is stored back on the cue, so later binds of the same cue with the same
            // option skip construction.
            cue.SentenceSpan(option).also { sp -> cue.renderer = sp }
        }
        tvSrc.setSource(renderer)

        // For example, with option.sequence 5 the cue whose sequence is 5 gets subtitle_end and
        // every other cue gets subtitle_none.
        binding.subtitle.setId(if (cue.sentence.sequence == option.sequence) R.id.subtitle_end else R.id.subtitle_none)
    }

    @BindRenderer(CueRenderer::class)
    data class Data(val subtitleRenderOption: HighlightState, val cue: ReviewCue) :
        RenderItem()
}
