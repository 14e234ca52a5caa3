/*
 * Inserts a one-time market rating item into the exam message board, directly after the anchor
 * item, when a score value arrives. A boolean preference that defaults to true gates the prompt,
 * and it is set to false once the anchor is found, so later score updates do nothing. The title,
 * reason title and end text go through getFormattedString, which prepends an emoji icon span. The
 * button labels and the five reason strings come straight from LocaleManager. The score value
 * itself is never read.
 */
package app.exam.ui

import app.model2.HttpErrorUtils
import app.recycler.RenderItem
import app.util4.PreferenceUtils
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoardImpl
import com.talvobex.speaking.biz.moses.msg.MarketRatingRenderer
import com.talvobex.speaking.utils.EmojiUtils
import util.holder.ValueHolder

class MarketRatingPrompt(
    val board: Any,
    val anchor: Any
) : ValueHolder.Listener<ExamApi.Score> {
    override fun onValueChanged(score: ExamApi.Score?) {
        val examBoard = board as ExamMessageBoardImpl
        val renderItem = anchor as RenderItem
        val runtime = examBoard.mRuntime

        // The default of true lets the prompt appear once when the preference has never been
        // written.
        if (PreferenceUtils.getBoolean(
                runtime.host.context, "com.talvobex.speaking.market.rating", true
            )
        ) {
            val renderItems = examBoard.adapter.items
            // A null item list is handled like a missing anchor and gives -1, so nothing is
            // inserted and the flag stays true for a later update.
            val index = renderItems?.indexOf(renderItem) ?: -1

            // 如果找到对应的Item，则向后插入一个显示Rating的Item
            if (index != -1) {
                // 仅显示一次后隐藏
                PreferenceUtils.putBoolean(
                    examBoard.mRuntime.host.context,
                    "com.talvobex.speaking.market.rating",
                    false
                )
                // The flag is cleared before the item is built, so an exception while building the
                // item still leaves the prompt hidden from then on.
                val adapter = examBoard.adapter
                // For example, an anchor at index 3 puts the rating item at index 4, directly
                // below it.
                val nextIndex = index + 1
                val itemRuntime = examBoard.mRuntime

                val titleContext = itemRuntime.host.context
                // The two string arguments are labels that getFormattedString ignores; only the
                // resource id, the helper and the last context are used.
                val title: CharSequence = getFormattedString(
                    titleContext,
                    "mRuntime.host.context",
                    R.string.market_rating_exam_choice_title,
                    "getString(R.string.marke\u2026rating_exam_choice_title)",
                    EmojiUtils.EmojiHelper,
                    titleContext
                )

                val btnPos = LocaleManager.getString(R.string.market_rating_exam_choice_positive)
                val btnNeg = LocaleManager.getString(R.string.market_rating_exam_choice_negative)


                val reasonContext = examBoard.mRuntime.host.context
                val reasonTitle: CharSequence = getFormattedString(
                    reasonContext,
                    "mRuntime.host.context",
                    R.string.market_rating_exam_reason_title,
                    "getString(R.string.marke\u2026rating_exam_reason_title)",
                    EmojiUtils.EmojiHelper,
                    reasonContext
                )
                // The reason options appear in the order listed here.
                val reasons = HttpErrorUtils.listOf(
                    LocaleManager.getString(2131951964),
                    LocaleManager.getString(2131951965),
                    LocaleManager.getString(2131951966),
                    LocaleManager.getString(2131951968),
                    LocaleManager.getString(2131951967)
                )
                val endContext = examBoard.mRuntime.host.context
                val empty: CharSequence = getFormattedString(
                    endContext,
                    "mRuntime.host.context",
                    R.string.market_rating_exam_end,
                    "getString(R.string.market_rating_exam_end)",
                    EmojiUtils.EmojiHelper,
                    endContext
                )
                // The exam type is always passed as the literal "IELTS".
                adapter.insertItem(
                    nextIndex, MarketRatingRenderer.MarketRating(
                        itemRuntime,
                        "IELTS",
                        title,
                        btnPos,
                        btnNeg,
                        reasonTitle,
                        reasons,
                        empty
                    )
                )
            }
        }
    }
}
