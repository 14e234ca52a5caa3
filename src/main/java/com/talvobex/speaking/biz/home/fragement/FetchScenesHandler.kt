/*
 * Turns a fetched HomeApi.Scenes result into learning-item rows for a RendererAdapter, replacing
 * whatever the adapter held. Each scene becomes one LearningItemData whose click handler records a
 * tracking event and opens ChatReviewActivity for that scene through the owning fragment.
 */
package com.talvobex.speaking.biz.home.fragement

import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.home.common.HomeLearningItemRenderer
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.talvobex.speaking.utils.trimBeforeEmoji
import app.recycler.RendererAdapter
import app.tracking2.Tracker

internal class FetchScenesHandler(
    private val adapter: RendererAdapter,
    private val fragment: HomeFragment,
) : (HomeApi.Scenes) -> Unit {
    override fun invoke(scenes: HomeApi.Scenes) {
        val learningItemDatas = scenes.objects.map { scene ->
            HomeLearningItemRenderer.LearningItemData(
                title = scene.name.trimBeforeEmoji(),
                emoji = scene.icon,
            ) {
                Tracker.current().createEvent("Moses_Homepage_Speaking_Click").d()
                fragment.startActivity(
                    ChatReviewActivity.newIntent(
                        fragment.requireContext(),
                        scene,
                        "category",
                        ""
                    )
                )
            }
        }
        // The adapter receives the full mapped list in scene order; an empty objects list leaves
        // the adapter empty.
        adapter.setItems(learningItemDatas)
    }
}
