package com.talvobex.speaking.biz.moses.exam.listen

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.listen.ListenCourseRenderer
import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.biz.listen.api.ListenApiService
import com.talvobex.speaking.biz.listen.course.ListenCourseActivity
import com.talvobex.speaking.databinding.ActivityListenBinding
import app.recycler.RendererAdapter
import app.util.CoreHelper
import events.CourseUpdateEvent
import paging.PageLoader
import rx.Observable
import ui.recycler.BaseRecyclerAdapter

/**
 * Lists the IELTS listening courses ten per page, each with its finished/total lesson count, and
 * opens a course when its row is tapped. A course page that fetched its course again after a lesson
 * changed posts CourseUpdateEvent, which refreshes that course's row here.
 */
class ListenActivity : BaseViewBindActivity<ActivityListenBinding>() {
  companion object {
    /** The IELTS listening category of the course list. */
    const val CATEGORY_ID = 1
    const val PAGE_SIZE = 10
  }

  private lateinit var adapter: RendererAdapter

  override fun initData(savedInstanceState: Bundle?) {
    supportActionBar?.title = "Listening"
    adapter = RendererAdapter(this)
    mBinding.container.setListener(object : PageLoader<Page<ListenApi.Course>>() {
      override fun fetchPage(page: Int): Observable<Page<ListenApi.Course>> {
        return ListenApiService.getInstance(this@ListenActivity).api.getCourses(CATEGORY_ID, PAGE_SIZE, page)
      }

      override fun handleRefreshSuccess(page: Page<ListenApi.Course>) {
        adapter.setItems(page.objects.map { ListenCourseRenderer.Data(it) })
      }

      override fun handleLoadMoreSuccess(page: Page<ListenApi.Course>) {
        adapter.addItems(page.objects.map { ListenCourseRenderer.Data(it) })
      }

      // A page shorter than the size asked for is the last one.
      override fun isLastPage(data: Page<ListenApi.Course>): Boolean {
        return data.objects.isNullOrEmpty() || data.objects.size < PAGE_SIZE
      }
    })
    mBinding.container.setAdapter(adapter)
    mBinding.container.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
    adapter.onItemClickListener = BaseRecyclerAdapter.OnItemClickListener { position ->
      val item = adapter.getItem(position)
      if (item is ListenCourseRenderer.Data) {
        startActivity(Intent(this, ListenCourseActivity::class.java).putExtra("course", item.course.id))
      }
    }
    mBinding.container.registerListener()
    CoreHelper.register(this)
  }

  override fun onDestroy() {
    CoreHelper.unregister(this)
    super.onDestroy()
  }

  fun onEventMainThread(event: CourseUpdateEvent) {
    val items = adapter.items ?: return
    for (i in items.indices) {
      val item = items[i]
      if (item is ListenCourseRenderer.Data && item.course.id == event.course.id) {
        items[i] = ListenCourseRenderer.Data(event.course)
        adapter.notifyItemChangedAt(i)
      }
    }
  }
}
