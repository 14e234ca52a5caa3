/*
 * Binds one question row: its Data item, linked to this renderer by the annotation, holds a
 * Question, and bindItem puts the question's stem into the title view.
 */
package com.talvobex.speaking.biz.write.category

import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.biz.write.api.WriteApi.Question
import com.talvobex.speaking.databinding.ItemWriteQuestionBinding

class QuestionRenderer: BindingViewHolder<ItemWriteQuestionBinding, RenderItem> {
    @BindRenderer(QuestionRenderer::class)
    data class Data(val question: Question): RenderItem()

    constructor(binding: ItemWriteQuestionBinding): super(binding) {

    }

    override fun bindItem(item: RenderItem) {
        item as Data
        binding.title.text = item.question.stem
    }
}
