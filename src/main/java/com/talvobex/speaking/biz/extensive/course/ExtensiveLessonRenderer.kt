/*
 * Binds one lesson row of the extensive course list: title, mm:ss duration, finished indicator,
 * playing colour, VIP icon, subtitle tags and a ClickRouter. The BindRenderer annotation links the
 * ExtensiveLesson item to this holder.
 */
package com.talvobex.speaking.biz.extensive.course

import android.view.View
import androidx.core.content.ContextCompat
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.extensive.api.ExtensiveApi
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.databinding.ItemExtensiveLessonBinding
import com.talvobex.speaking.utils.StringFormatHelper

class ExtensiveLessonRenderer(
    binding: ItemExtensiveLessonBinding
) : BindingViewHolder<ItemExtensiveLessonBinding, RenderItem>(binding) {

    /**
     * Reused on every bind, so bindItem clears its buffer first.
     */
    private val timeFormatter: StringFormatHelper = StringFormatHelper()

    override fun bindItem(data: RenderItem) {
        data as ExtensiveLesson
        binding.title.text = data.lesson.title
        // Duration is in seconds, so 125 gives minute 2 and second 5, shown as 02:05.
        val minute = data.lesson.duration / 60
        val second = data.lesson.duration % 60
        timeFormatter.buffer.setLength(0)
        timeFormatter.formatter.format("%02d:%02d", minute, second)
        binding.duration.text = timeFormatter.buffer.toString()
        binding.indicator.visibility = if (data.lesson.hasFinished) View.VISIBLE else View.INVISIBLE
        // Rows that aren't playing use a translucent white.
        val color = if (data.isPlaying) ContextCompat.getColor(itemView.context, R.color.theme_dark_blue) else 0xccffffff.toInt()
        binding.title.setTextColor(color)
        // Passing 0 clears the end drawable.
        val vipIcon = if (data.lesson.isFreeTrial && !data.vip.isVip())  R.drawable.vip else 0
        binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, vipIcon, 0)
        // A status of 1 shows tvTagEn only, 2 shows both tags, and any other value hides both;
        // INVISIBLE keeps their space.
        if (data.lesson.subtitleStatus == 1) {
            binding.tvTagEn.visibility = View.VISIBLE
            binding.tvTagCn.visibility = View.INVISIBLE
        } else if (data.lesson.subtitleStatus == 2) {
            binding.tvTagEn.visibility = View.VISIBLE
            binding.tvTagCn.visibility = View.VISIBLE
        } else {
            binding.tvTagEn.visibility = View.INVISIBLE
            binding.tvTagCn.visibility = View.INVISIBLE
        }
        binding.root.setOnClickListener(ClickRouter(data, CLICK_TYPE_LESSON))
    }

    @BindRenderer(ExtensiveLessonRenderer::class)
    data class ExtensiveLesson(
        val lesson: ExtensiveApi.UserLessonClipped,
        val vip: MineAPI.UserVIP,
        var isPlaying: Boolean,
        val onClicked: (ExtensiveApi.UserLessonClipped) -> Unit,
    ) : RenderItem()


    companion object {
        const val CLICK_TYPE_LESSON = 0
    }
}
