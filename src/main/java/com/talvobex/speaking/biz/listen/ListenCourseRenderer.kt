/*
 * Binds a listening course into a home-list row, showing its title, an optional tag and a
 * finished/total lesson counter taken from the course's user statistics.
 */
package com.talvobex.speaking.biz.listen

import android.text.TextUtils
import android.view.View
import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.databinding.ItemHomeCourseBinding
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class ListenCourseRenderer(private val mBinding: ItemHomeCourseBinding) :
    BindingViewHolder<ItemHomeCourseBinding, RenderItem>(mBinding) {
    override fun bindItem(data: RenderItem) {
        data as Data
        (mBinding as ItemHomeCourseBinding).albumName.text = data.course.title
        // A null or empty tag hides the tag view. GONE rather than INVISIBLE means it takes no
        // space. The else branch matters because a reused holder may still be VISIBLE from an
        // earlier course.
        if (!TextUtils.isEmpty(data.course.tag)) {
            (mBinding as ItemHomeCourseBinding).subTag.visibility = View.VISIBLE
            (mBinding as ItemHomeCourseBinding).subTag.text = data.course.tag
        } else {
            (mBinding as ItemHomeCourseBinding).subTag.visibility = View.GONE
        }
        (mBinding as ItemHomeCourseBinding).albumProgress.text =
            data.course.userStatistics.finishedLessonCount.toString() + "/" +
                data.course.userStatistics.totalLessonCount.toString()
    }

    @BindRenderer(ListenCourseRenderer::class)
    data class Data(
        val course: ListenApi.Course
    ) : RenderItem()
}
