/*
 * Binds a course header row. It shows the course title and fills the progress view from the user's
 * finished and total lesson counts.
 */
package com.talvobex.speaking.biz.listen.course

import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.databinding.ItemListenCourseHeaderBinding
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class CourseHeaderRenderer(binding: ItemListenCourseHeaderBinding) : BindingViewHolder<ItemListenCourseHeaderBinding, CourseHeaderRenderer.Header>(binding) {
    @BindRenderer(value = CourseHeaderRenderer::class)
    data class Header(var course: ListenApi.Course) : RenderItem()

    override fun bindItem(data: Header) {
        binding.title.text = data.course.title
        binding.progress.apply {
            setProgress(
                data.course.userStatistics.finishedLessonCount,
                data.course.userStatistics.totalLessonCount
            )
            // Requests a redraw so the progress view shows the newly set counts.
            invalidate()
        }
    }
}
