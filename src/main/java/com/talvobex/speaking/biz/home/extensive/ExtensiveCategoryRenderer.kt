/*
 * Binds one course row of a recycler list. Each ExtensiveCategory item carries a clipped course
 * and a click callback, and bindItem fills the cover and title from that course. Row taps go to a
 * DispatchClickListener built from the item.
 */
package com.talvobex.speaking.biz.home.extensive

import app.click.DispatchClickListener
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.biz.extensive.api.ExtensiveApi
import com.talvobex.speaking.databinding.ItemHomeListenExtensiveBinding
import imagepool.CoverImageLoader

class ExtensiveCategoryRenderer(binding: ItemHomeListenExtensiveBinding) :
    BindingViewHolder<ItemHomeListenExtensiveBinding, RenderItem>(binding) {
    private val mBinding get() = binding

    @BindRenderer(ExtensiveCategoryRenderer::class)
    data class ExtensiveCategory(
        val course: ExtensiveApi.CourseClipped, val onClickListener: (ExtensiveCategory) -> Unit
    ) : RenderItem()

    /**
     * One Glide request manager is created per holder from the row's context and reused on every
     * bind.
     */
    private val requestManager: RequestManager =
        Glide.with(mBinding.root.context)

    override fun bindItem(data: RenderItem) {
        data as ExtensiveCategory
        val loader = CoverImageLoader(requestManager)
        loader.load(data.course.coverUrl)
        loader.imageView = mBinding.cover
        loader.show()
        mBinding.title.text = data.course.title
        mBinding.root.setOnClickListener(DispatchClickListener(data, 0))
    }

}
