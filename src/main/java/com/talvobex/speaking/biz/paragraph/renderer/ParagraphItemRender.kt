/*
 * Binds a ParagraphItemData to a list row. It loads the cover through CoverImageLoader using a
 * Glide RequestManager for the row's context. It then fills in the English and translated titles
 * and a localized duration and sentence-count line, and shows or hides the trial badge.
 */
package com.talvobex.speaking.biz.paragraph.renderer

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.R
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.databinding.ItemParagraphListBinding
import imagepool.CoverImageLoader

class ParagraphItemRender(private val itemBinding: ItemParagraphListBinding) : BindingViewHolder<ItemParagraphListBinding, RenderItem>(itemBinding)  {
    @BindRenderer(ParagraphItemRender::class)
    class ParagraphItemData(val item: ParagraphApi.ParagraphItem) : RenderItem()

    /**
     * This is lazy, so Glide.with is resolved once per view holder at the first bind and reused
     * for later binds.
     */
    private val requestManager: RequestManager by lazy {
        Glide.with(itemView.context)
    }

    override fun bindItem(item: RenderItem) {
        val data = (item as ParagraphItemData)
        CoverImageLoader(requestManager).run {
            imageView = itemBinding.ivParagraphCover
            load(data.item.cover)
            show()
        }
        itemBinding.tvParagraphTitle.text = data.item.enTitle
        itemBinding.tvParagraphContent.text = data.item.translatedTitle
        val durationSecs = data.item.duration
        val sentenceCount = data.item.sentencesCount
        // The duration and the sentence count are passed in that order as format arguments, and
        // paragraph_duration_format decides how they appear.
        val duration =  LocaleManager.getFormattedString(
            R.string.paragraph_duration_format, durationSecs, sentenceCount);
        itemBinding.tvParagraphDuration.text = duration
        // The badge is set to GONE when trialMarked is false, so a recycled row does not keep a
        // badge from an earlier item.
        itemBinding.tried.visibility = if (data.item.trialMarked) View.VISIBLE else View.GONE
    }
}
