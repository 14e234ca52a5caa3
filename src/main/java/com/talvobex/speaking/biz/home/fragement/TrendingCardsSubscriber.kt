/*
 * Takes the list of trending cards and, if it is not empty, shows the trend title and a horizontal
 * list. Each card appears with a shortened title and its icon, and TrendingOnNextAction handles
 * its clicks. Completion and errors do nothing, so an empty list or a failed fetch leaves the
 * section's visibility unchanged.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.home.common.HomeLearningItemSize74Renderer
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.utils.trimBeforeEmoji
import ui.choice.SpacingDecoration
import app.util.CoreHelper
import rx.Subscriber
import app.recycler.RendererAdapter

class TrendingCardsSubscriber internal constructor(private val fragment: HomeFragment) : Subscriber<Any>() {

    override fun onCompleted() {

    }

    override fun onError(th: Throwable?) {

    }

    override fun onNext(obj: Any) {
        // The value must be a List. Each element is cast to ChatApi.TrendingCard below, and the
        // cast throws for any other type.
        val cards = obj as List<*>
        if (cards.isNotEmpty()) {
            fragment.binding.trendTitle.visibility = View.VISIBLE
            fragment.binding.trendRv.visibility = View.VISIBLE
            fragment.binding.trendRv.setLayoutManager(
                LinearLayoutManager(
                    fragment.requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            RendererAdapter(fragment.requireContext()).apply {
                cards.forEach {
                    it as ChatApi.TrendingCard
                    val textShort = it.title.trimBeforeEmoji()
                    addItem(
                        HomeLearningItemSize74Renderer.LearningItemSize74Data(
                            textShort,
                            it.icon,
                            it, TrendingOnNextAction(fragment)
                        )
                    )
                }
                fragment.binding.trendRv.setAdapter(this)
            }

            // Adds 16dp spacing between the horizontal items, with 0 for the second value.
            fragment.binding.trendRv.addItemDecoration(
                SpacingDecoration(
                    CoreHelper.getDimensionPixelSize2(R.dimen.space_16),
                    0
                )
            )
            // Item changes do not change the list's own size, so the RecyclerView can skip a full
            // relayout.
            fragment.binding.trendRv.setHasFixedSize(true)
        }
    }
}
