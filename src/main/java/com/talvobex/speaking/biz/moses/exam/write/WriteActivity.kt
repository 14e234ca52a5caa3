/*
 * Shows a paged list of writing categories. initData gives the container a PageLoader whose
 * fetchPage requests categories 10 per page and wraps each one in WriteCategoryRenderer.Data. A
 * refresh replaces the adapter's items. The adapter, a vertical layout manager, the click listener
 * and a divider are then attached, and registerListener is called last.
 */
package com.talvobex.speaking.biz.moses.exam.write

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.write.WriteCategoryRenderer
import com.talvobex.speaking.biz.write.api.WriteApi
import com.talvobex.speaking.biz.write.api.WriteApiProvider
import com.talvobex.speaking.databinding.ActivityWriteBinding
import app.ui.divider.DividerItemDecoration
import paging.PageLoader
import app.recycler.RenderItem
import app.recycler.RendererAdapter
import rx.Observable

class WriteActivity : BaseViewBindActivity<ActivityWriteBinding>() {
  override fun initData(savedInstanceState: Bundle?) {
    supportActionBar?.title = "Writing"
    val adapter = RendererAdapter(this)
    mBinding.container.setListener(object : PageLoader<Page<RenderItem>>() {
      override fun handleRefreshSuccess(data: Page<RenderItem>) {
        adapter.setItems(data.objects)
      }
      // This callback appends the page's objects, while handleRefreshSuccess replaces the whole list.
      override fun handleLoadMoreSuccess(data: Page<RenderItem>) {
        adapter.addItems(data.objects)
      }
      override fun isLastPage(data: Page<RenderItem>): Boolean {
        // A page shorter than 10 ends paging, so 7 objects stops loading. Exactly 10 objects
        // counts as not last, and another page is fetched.
        return data.objects.isEmpty() || data.objects.size < 10
      }
      override fun fetchPage(page: Int): Observable<Page<RenderItem>> {
        // This must match the 10 in isLastPage; if the two differ, paging stops early or asks for
        // pages too long.
        val ipp = 10
        return WriteApiProvider.get(this@WriteActivity)
                .api
                .getCategories(page, ipp)
                .map { p: Page<WriteApi.Category> ->
                  Page<RenderItem>().also {
                    it.total = p.total
                    it.page = p.page
                    it.ipp = p.ipp
                    it.objects = p.objects.map { WriteCategoryRenderer.Data(it) }
                  }
                }
      }
    })

    mBinding.container.setAdapter(adapter)
    mBinding.container.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
    adapter.onItemClickListener = CategoryClickListener(adapter, this)
    mBinding.container.recyclerView.addItemDecoration(DividerItemDecoration(Color.parseColor("#242425"), 2))
    mBinding.container.registerListener()
  }
  companion object {
    const val ITEM_TYPE = 0
  }
}
