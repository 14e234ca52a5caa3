/*
 * Binds the header row at the top of a category's question list. Its Data item carries a Category,
 * and bindItem shows "name · typeName" with no count.
 */
package com.talvobex.speaking.biz.write.category

import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.biz.write.api.WriteApi.Category
import com.talvobex.speaking.databinding.ItemWriteQuestionHeaderBinding

class CategoryHeaderRenderer: BindingViewHolder<ItemWriteQuestionHeaderBinding, RenderItem> {
    @BindRenderer(CategoryHeaderRenderer::class)
    data class Data(val category: Category): RenderItem()

    constructor(binding: ItemWriteQuestionHeaderBinding): super(binding) {

    }

    override fun bindItem(item: RenderItem) {
        // The cast throws ClassCastException if this holder is handed any other item type.
        item as Data
        binding.title.text = "${item.category.name} · ${item.category.typeName}"
    }
}
