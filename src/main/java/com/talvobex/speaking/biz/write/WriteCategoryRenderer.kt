/*
 * Binds a writing-category row in a recycler list: the nested Data item, linked to this renderer
 * by its annotation, carries a Category, and bindItem shows the category's name, type name and
 * writing count.
 */
package com.talvobex.speaking.biz.write

import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.biz.write.api.WriteApi.Category
import com.talvobex.speaking.databinding.ItemHomeWritingCategoryBinding

class WriteCategoryRenderer: BindingViewHolder<ItemHomeWritingCategoryBinding, RenderItem> {
    @BindRenderer(WriteCategoryRenderer::class)
    data class Data(val category: Category): RenderItem()

    constructor(binding: ItemHomeWritingCategoryBinding): super(binding) {

    }

    override fun bindItem(item: RenderItem) {
        item as Data
        // For example, name "Task 1" and typeName "Academic" give the title "Task 1 · Academic".
        binding.title.text = "${item.category.name} · ${item.category.typeName}"
        binding.count.text = "${item.category.writingCount}"
    }
}
