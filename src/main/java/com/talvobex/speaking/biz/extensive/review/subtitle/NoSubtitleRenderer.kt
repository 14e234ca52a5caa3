/*
 * Placeholder row that the subtitle list shows when a lesson has no cues; it has nothing to bind.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import com.talvobex.speaking.databinding.ItemLayoutNoSubtitleBinding
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class NoSubtitleRenderer(
    binding: ItemLayoutNoSubtitleBinding
) : BindingViewHolder<ItemLayoutNoSubtitleBinding, RenderItem>(binding) {

    override fun bindItem(item: RenderItem) {
        // Binding only casts the item, which throws for any item that is not a NoSubtitleData.
        val data = item as NoSubtitleData
    }

    @BindRenderer(NoSubtitleRenderer::class)
    class NoSubtitleData : RenderItem()
}
