/*
 * Success callback for loading teach-me phrases. It hides the loading view, appends one
 * HowToDoData per phrase to the given adapter, and then sets every card in cardRv to the tallest
 * card's measured height. Only after that does it attach the owner as click listener on recHowTodo
 * and store body as owner.lastBody, so both happen only on success.
 */
package com.talvobex.speaking.biz.moses.chat.review.control

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.Phrase
import com.talvobex.speaking.biz.moses.chat.review.board.HowToDoRenderer
import com.talvobex.speaking.biz.moses.chat.review.cview.HowToCardLayout
import kotlin.math.max
import app.recycler.RendererAdapter

internal class RenderTeachMeLoaded(
    private val owner: ChatHowTodoMode,
    private val adapter: RendererAdapter,
    private val body: ChatApi.TeachMeBody
) : (List<Phrase>) -> Unit {

    override fun invoke(phrases: List<Phrase>) {
        // Stops the spinner animation as well as hiding it, so it does not keep running while
        // GONE.
        owner.binding.loading.root.visibility = View.GONE
        owner.binding.loading.loading.clearAnimation()
        for (p in phrases) {
            // The id string is built from owner.mNs; for example, mNs "x" gives
            // "com.talvobex.speaking.x.how".
            adapter.addItem(
                HowToDoRenderer.HowToDoData(
                    owner.runtime,
                    p,
                    "com.talvobex.speaking." + owner.mNs + ".how",
                    owner.runtime.traceName
                )
            )
        }
        val cardAdapter = owner.binding.cardRv.adapter as RendererAdapter
        val cardRv: RecyclerView = owner.binding.cardRv
        // One detached holder is created with the view type of position 0, then rebound and
        // measured for each position, so no views are created per item.
        val vh = cardAdapter.onCreateViewHolder(cardAdapter.inflater, cardRv, cardAdapter.getItemViewType(0))
        // Measure every card with one holder and give all cards the tallest height
        var maxHeight = -1
        for (i in 0..<cardAdapter.itemCount) {
            cardAdapter.onBindViewHolder(vh, i)
            val itemView = vh.itemView
            val container = itemView.findViewById<HowToCardLayout>(R.id.container)!!
            // A width spec of 0 means UNSPECIFIED. The height bound Int.MAX_VALUE shr 1 equals
            // 1073741823, the largest size a MeasureSpec can encode, so the card measures at its
            // full content height.
            container.measure(0, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 1, View.MeasureSpec.AT_MOST))
            maxHeight = max(maxHeight, container.measuredHeight)
        }
        // maxHeight stays -1 only when there are no items, and then nothing is changed. For
        // example, cards of 120, 180 and 150 px all become 180.
        if (maxHeight != -1) {
            for (i in 0..<cardAdapter.itemCount) {
                // The cast requires every card item to be a HowToDoData.
                val d = cardAdapter.getItem(i) as HowToDoRenderer.HowToDoData
                d.height = maxHeight
            }
            cardAdapter.notifyDataSetChanged()
        }
        owner.binding.recHowTodo.setOnClickListener(owner)
        owner.lastBody = body
    }
}
