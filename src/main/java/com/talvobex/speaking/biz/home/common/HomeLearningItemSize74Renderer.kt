/*
 * Does the same binding as HomeLearningItemRenderer, but for LearningItemSize74Data on the Size74
 * layout. The emoji font is set once when the holder is built. On bind, the title and emoji are
 * filled in, and a tap on the root passes the item to its own onClick.
 */
package com.talvobex.speaking.biz.home.common

import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.databinding.ItemHomeLearningItemSize74Binding
import com.talvobex.speaking.utils.EmojiUtils

class HomeLearningItemSize74Renderer(
    binding: ItemHomeLearningItemSize74Binding
) : BindingViewHolder<ItemHomeLearningItemSize74Binding, RenderItem>(binding) {
    private val mBinding get() = binding

    init {
        EmojiUtils.applyEmojiFont(binding.emoji)
    }

    override fun bindItem(renderItem: RenderItem) {
        val itemData = renderItem as LearningItemSize74Data
        mBinding.root.run {
            mBinding.title.text = itemData.title
            mBinding.emoji.text = itemData.emoji
            mBinding.root.setOnClickListener { itemData.onClick(itemData) }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Unlike LearningItemData, tag has no default here, so every caller must pass it, even if only
     * as null.
     */
    @BindRenderer(HomeLearningItemSize74Renderer::class)
    class LearningItemSize74Data(
        val title: CharSequence,
        val emoji: CharSequence,
        val tag: Any?,
        val onClick: (LearningItemSize74Data) -> Unit
    ) : RenderItem()
}
