/*
 * Fills one home-list row for the daily question: it shows the topic title and the question text,
 * then builds a stats line from the finished-user count and the average score. The two numbers are
 * bold, with a localized label between them. DailyQuestionData wraps an ExamApi.DailyLelts, and
 * its BindRenderer annotation ties that item type to this holder. The list creates the holder once
 * and then calls bindItem for each item it shows.
 */
package com.talvobex.speaking.biz.home.lelts

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.databinding.ItemHomeDailyLeltsV2Binding
import com.talvobex.speaking.utils.EmojiUtils
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class DailyQuestionRenderer(binding: ItemHomeDailyLeltsV2Binding) :
    BindingViewHolder<ItemHomeDailyLeltsV2Binding, RenderItem>(binding) {
    private val mBinding get() = binding

    init {
        // Runs once per holder rather than per bind, because the same view is reused for every
        // item bound to it.
        EmojiUtils.applyEmojiFont(binding.topic)
    }

    override fun bindItem(data: RenderItem) {
        // Throws ClassCastException if the item is not DailyQuestionData. The BindRenderer annotation pairs
        // DailyQuestionData with this holder.
        data as DailyQuestionData
        val question = data.detail.question
        (mBinding as ItemHomeDailyLeltsV2Binding).topic.text = question.topicTitle
        (mBinding as ItemHomeDailyLeltsV2Binding).title.text = question.content
        // String templates turn the numbers into text, so a count of 120 becomes "120" before it
        // gets its bold span.
        val rankingStat = "${data.detail.finishedUserCount}"
        val scoreStat = "${data.detail.averageScore}"
        (mBinding as ItemHomeDailyLeltsV2Binding).rank.text =
            SpannableStringBuilder().apply {
                append(
                    SpannableString(rankingStat).apply {
                        // The span covers only this piece, from 0 to its own length, and
                        // EXCLUSIVE_EXCLUSIVE keeps later appended text from picking up the bold.
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
                // Plain spaces separate the bold numbers from the label, so a count of 120 gives
                // "120 <label> <score>".
                append(SpannableString(" "))
                // localized label string resource
                append(SpannableString(LocaleManager.getString(2131951893)))

                append(SpannableString(" "))
                append(
                    SpannableString(scoreStat).apply {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }
    }

    @BindRenderer(DailyQuestionRenderer::class)
    data class DailyQuestionData(val detail: ExamApi.DailyLelts) : RenderItem()
}
