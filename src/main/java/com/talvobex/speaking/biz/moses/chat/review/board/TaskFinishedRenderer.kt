/*
 * View holder for a task-completion card. Its data item builds the message once, as a small logo
 * icon span followed by the localized congratulation with the task name substituted in. Binding
 * sets that text, attaches the shared report click listener and wires the restart button to the
 * optional callback.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import app.util.CoreHelper
import chat.scene.ChatSceneContext
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.databinding.ItemChatTaskFinishBinding

class TaskFinishedRenderer(binding: ItemChatTaskFinishBinding) : BindingViewHolder<ItemChatTaskFinishBinding, RenderItem>(binding) {

    @BindRenderer(TaskFinishedRenderer::class)
    class TaskFinishedData(runtime: ChatSceneContext, task: ChatApi.UserSceneTask, val onRestart: (() -> Unit)?) : RenderItem() {

        val message: CharSequence

        init {
            val context = runtime.host.context
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_moses_logo_tiny)!!
            val iconSize = CoreHelper.getDimensionPixelSize2(R.dimen.o4)
            val message2 = SpannableStringBuilder()
            // A single space carries the ImageSpan, so the icon takes exactly one character
            // position in front of the text.
            val iconHeap = SpannableString(" ")
            // The placeholder literal in the localized string is replaced with the task's name.
            val message = SpannableString(LocaleManager.getString(R.string.congratulations_complete_this_task_2)
                    .replace("{data.task.sceneTask.name}", task.sceneTask.name))

            // Without bounds the drawable would not render; this sets it to a square iconSize
            // pixels on each side.
            icon.setBounds(0, 0, iconSize, iconSize)
            // ALIGN_CENTER exists only from API 29 onward, so older devices fall back to baseline
            // alignment.
            iconHeap.setSpan(ImageSpan(icon, if (Build.VERSION.SDK_INT >= 29) ImageSpan.ALIGN_CENTER else ImageSpan.ALIGN_BASELINE)
                    , 0, iconHeap.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            message2.append(iconHeap)
            message2.append(message)

            this.message = message2
        }

    }

    override fun bindItem(item: RenderItem) {
        item as TaskFinishedData
        binding.tvContent.text = item.message
        binding.tvGoToReport.setOnClickListener(ReviewBoardClickListener.INSTANCE)
        // When onRestart is null, tapping restart does nothing.
        binding.restart.setOnClickListener { item.onRestart?.invoke() }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
