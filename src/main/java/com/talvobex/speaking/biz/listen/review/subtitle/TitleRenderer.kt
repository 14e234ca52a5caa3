/*
 * Binds the single title row of the review subtitle list: Data carries the lesson title,
 * BindRenderer maps it to this holder, and bindItem writes it into the chapter title view.
 */
package com.talvobex.speaking.biz.listen.review.subtitle

import com.talvobex.speaking.databinding.ItemListenReviewTitleBinding
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class TitleRenderer(binding: ItemListenReviewTitleBinding): BindingViewHolder<ItemListenReviewTitleBinding, RenderItem>(binding) {

    override fun bindItem(item: RenderItem) {
        val titleData = item as Data
        binding.chapterTitle.text = titleData.title
    }

    @BindRenderer(TitleRenderer::class)
    data class Data(val title: CharSequence) : RenderItem()
}
