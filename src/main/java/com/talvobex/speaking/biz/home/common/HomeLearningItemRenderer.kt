/*
 * Recycler view holder that shows a LearningItemData as a title and an emoji. The emoji view gets
 * its font once, when the holder is built, and keeps it when the holder is reused. bindItem fills
 * both texts and makes a tap on the row call the item's own onClick with that item.
 */
package com.talvobex.speaking.biz.home.common

import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.databinding.ItemHomeLearningItemBinding
import com.talvobex.speaking.utils.EmojiUtils

class HomeLearningItemRenderer(
    binding: ItemHomeLearningItemBinding
) : BindingViewHolder<ItemHomeLearningItemBinding, RenderItem>(binding) {
    private val mBinding get() = binding

    init {
        EmojiUtils.applyEmojiFont(binding.emoji)
    }

    override fun bindItem(renderItem: RenderItem) {
        // Only LearningItemData can be bound here, since any other RenderItem throws
        // ClassCastException.
        val itemData = renderItem as LearningItemData
        mBinding.root.run {
            mBinding.title.text = itemData.title
            mBinding.emoji.text = itemData.emoji
            mBinding.root.setOnClickListener { itemData.onClick(itemData) }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }

    @BindRenderer(HomeLearningItemRenderer::class)
    class LearningItemData(
        val title: CharSequence,
        val emoji: CharSequence,
        val tag: Any? = null,
        val onClick: (LearningItemData) -> Unit
    ) : RenderItem()
}
