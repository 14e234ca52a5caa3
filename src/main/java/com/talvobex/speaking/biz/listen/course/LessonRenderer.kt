/*
 * Binds one lesson row: its title, either the finished or the unfinished marker, its duration as
 * mm:ss, and a trial badge shown only for free-trial lessons when the user is not VIP.
 */
package com.talvobex.speaking.biz.listen.course

import android.view.View
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.databinding.ItemListenLessonBinding
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class LessonRenderer(binding: ItemListenLessonBinding) : BindingViewHolder<ItemListenLessonBinding, LessonRenderer.LessonItem>(binding) {

    @BindRenderer(value = LessonRenderer::class)
    data class LessonItem(var lesson: ListenApi.Lesson, val vip: MineAPI.UserVIP) : RenderItem()

    override fun bindItem(data: LessonItem) {
        binding.subTitle.text = data.lesson.title;
        /**
         * Both branches set both markers because a reused holder keeps the visibility from its
         * previous item.
         */
        if (data.lesson.userStatistics.isFinished) {
            binding.finished.visibility = View.VISIBLE
            binding.unfinished.visibility = View.GONE
        } else {
            binding.finished.visibility = View.GONE
            binding.unfinished.visibility = View.VISIBLE
        }
        /**
         * Duration is read as seconds, so 125 gives 02:05. Past 99 minutes the minute field
         * widens, so 6000 gives 100:00.
         */
        binding.articleTime.text = String.format("%02d:%02d",
            data.lesson.duration / 60, data.lesson.duration % 60)
        /**
         * INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
         */
        binding.trial.visibility = if (data.lesson.isFreeTrial && !data.vip.isVip()) View.VISIBLE else View.INVISIBLE

    }
}
