/*
 * Opens the chat review screen for a tapped row by looking up that row's Data in the adapter by
 * position.
 */
package com.talvobex.speaking.biz.moses.ps.home

import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import ui.recycler.BaseRecyclerAdapter
import app.recycler.RendererAdapter

class ScenarioClickListener(
    val adapter: RendererAdapter,
    val activity1: PersonalizedScenariosHomeActivity
) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        val item = adapter.items?.get(position) as PersonalizedScenariosRenderer.Data

        ChatReviewActivity.start(activity1, item.personalizedScenarios)
    }
}
