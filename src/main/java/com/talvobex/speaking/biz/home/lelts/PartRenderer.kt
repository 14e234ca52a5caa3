/*
 * Binds a home-list row for one exam part: its title, an emoji and a progress bar. The bar's
 * colours are set once when the holder is built. Each bind sets the values and a click handler
 * that passes the bound Item back to its own callback. Item carries the ExamApi.Part plus an
 * optional progress value.
 */
package com.talvobex.speaking.biz.home.lelts

import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.databinding.ItemHomePartBinding
import com.talvobex.speaking.utils.EmojiUtils
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class PartRenderer(binding: ItemHomePartBinding) : BindingViewHolder<ItemHomePartBinding, RenderItem>(binding) {
    private val mBinding get() = binding

    companion object {
        const val DEFAULT_VALUE = 0
    }
    init {
        EmojiUtils.applyEmojiFont(binding.emoji)
        binding.progress.setProgressColor(0xFFF9DF57.toInt())
        binding.progress.setBackgroundProgressColor(0xFF18181A.toInt())
        // Only the bar is drawn; no progress text is rendered on it.
        binding.progress.setRenderTextProgressEnable(false)
    }

    override fun bindItem(data: RenderItem) {
        data as Item
        (mBinding as ItemHomePartBinding).title.text = data.title
        (mBinding as ItemHomePartBinding).emoji.text = data.emojiText
        (mBinding as ItemHomePartBinding).root.setOnClickListener {
            // The lambda captures this bind's item, and a rebind replaces the listener, so a click
            // always reports the item currently shown.
            data.clickListener(data)
        }
        // With progress present, 3 finished of 10 total fills 3/10 of the bar. With it null, the
        // bar shows 0 of 100, which is empty.
        if (data.progress != null) {
            (mBinding as ItemHomePartBinding).progress.setProgress(data.progress!!.finishedCount)
            (mBinding as ItemHomePartBinding).progress.setMax(data.progress!!.total)
        } else {
            (mBinding as ItemHomePartBinding).progress.setProgress(PartRenderer.DEFAULT_VALUE)
            (mBinding as ItemHomePartBinding).progress.setMax(100)
        }
    }

    @BindRenderer(PartRenderer::class)
    class Item(
        val title: CharSequence,
        val emojiText: CharSequence,
        val part: ExamApi.Part,
        var progress: ExamApi.PartProgress? = null,
        val clickListener: (Item) -> Unit
    ) : RenderItem()
}
