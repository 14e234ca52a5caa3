package com.talvobex.speaking.biz.moses.msg

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.databinding.ItemChatFinishAndReportBinding
import chat.ChatFragmentHost
import resource.getDimensionPixelSize

/**
 * Shows the task-finished text with a leading star icon and a link to the report.
 */
class TaskFinishedAndReportRenderer(binding: ItemChatFinishAndReportBinding): BindingViewHolder(binding) {

    override fun bindItem(item: RenderItem) {
        // Throws ClassCastException if bound to any other item type.
        val itemData = item as TaskFinishedData
        (binding as ItemChatFinishAndReportBinding).tvContent.setText(itemData.text)
        (binding as ItemChatFinishAndReportBinding).tvGoToReport.setOnClickListener(GoToReportClickListener)
    }

    @BindRenderer(TaskFinishedAndReportRenderer::class)
    class TaskFinishedData(host: ChatFragmentHost, count: Int): RenderItem() {

        val text: CharSequence

        init {
            val ctx = host.view.getContext()
            // Throws if the drawable resource cannot be loaded.
            val drawable = ContextCompat.getDrawable(ctx, R.drawable.rich_text_ico_star)!!
            val iconSize = getDimensionPixelSize(R.dimen.dp_15)
            val rich = SpannableStringBuilder()
            // A single space gives the ImageSpan one character to replace.
            val iconSpan = SpannableString(" ")
            val text2 = SpannableString(
                if (host.view.activity().intent.getStringExtra("source") == "hibay_21day_campaign") {
                    LocaleManager.getString(R.string.awesome_finish_chat_turn_21days).replace(
                        "{placeholder}", count.toString()
                    )
                } else {
                    LocaleManager.getString(R.string.awesome_finish_chat_turn).replace("{placeholder}", count.toString())
                }
            )
            // ImageSpan draws with the drawable's bounds, so they must be set first or the icon
            // has no size.
            drawable.setBounds(0, 0, iconSize, iconSize)
            iconSpan.setSpan(
                ImageSpan(
                    drawable,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DynamicDrawableSpan.ALIGN_CENTER
                    } else {
                        DynamicDrawableSpan.ALIGN_BASELINE
                    },
                ),
                0,
                iconSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // Icon comes first, then the message text.
            rich.append(iconSpan)
            rich.append(text2)

            text = rich
        }
    }
}
