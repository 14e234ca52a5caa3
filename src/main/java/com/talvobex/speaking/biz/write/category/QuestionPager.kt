/*
 * Pages a category's questions into the adapter ten at a time through the PageLoader base class.
 * fetchPage requests one page. A refresh replaces the whole list with the category header followed
 * by the first page, while a load-more appends question rows.
 */
package com.talvobex.speaking.biz.write.category

import app.recycler.RendererAdapter
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.write.api.WriteApi.Category
import com.talvobex.speaking.biz.write.api.WriteApi.Question
import com.talvobex.speaking.biz.write.api.WriteApiProvider
import paging.PageLoader
import rx.Observable
import ui.recycler.IndexHolder

class QuestionPager(private val activity: WriteCategoryActivity,
                    private val category: Category,
                    private val adapter: RendererAdapter): PageLoader<Page<Question>>() {
    override fun fetchPage(page: Int): Observable<Page<Question>> {
        return WriteApiProvider.get(activity).api.getQuestions(categoryId = category.id, page = page, itemsPerPage = 10)
    }

    override fun handleRefreshSuccess(data: Page<Question>) {
        val items = mutableListOf<IndexHolder>()
        items.add(CategoryHeaderRenderer.Data(category))
        data.objects.forEach { question ->
            items.add(QuestionRenderer.Data(question))
        }
        adapter.setItems(items)
    }

    override fun handleLoadMoreSuccess(data: Page<Question>) {
        data.objects.forEach { question ->
            adapter.addItem(QuestionRenderer.Data(question))
        }
    }

    override fun isLastPage(data: Page<Question>): Boolean {
        // A page shorter than 10 ends paging. For example, 7 questions returns true, but exactly
        // 10 returns false, so one more request follows.
        return data.objects == null || data.objects.isEmpty() || data.objects.size < 10
    }
}
