/*
 * Shows one personalized-scenario card in a list. bindItem loads the partner's image into the
 * avatar view and fills the title and description from a ScenarioData item, which the secondary
 * constructor builds from a PersonalizedScenarioSession.
 */
package com.talvobex.speaking.biz.moses.ps.review.board

import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.databinding.ItemJobDescBinding
import imagepool.CoverImageLoader
import chat.ChatFragmentHost
import scenario.PersonalizedScenarioSession

class ScenariosRenderer(binding: ItemJobDescBinding) : BindingViewHolder<ItemJobDescBinding, ScenariosRenderer.ScenarioData>(binding) {
    override fun bindItem(data: ScenarioData) {
        // A new loader is made on each bind, and its URL and target are both set before start() is
        // called.
        val loader = CoverImageLoader(data.runtime.glide)
        loader.load(data.runtime.partner.imageUrl)
        loader.target = binding.ivHeadAi
        loader.start()

        binding.title.text = data.title
        binding.desc.text = LocaleManager.getString(R.string.talvobex_your_scenarios_prepared) + ": " + data.situation
    }

    @BindRenderer(ScenariosRenderer::class)
    class ScenarioData(val runtime: ChatFragmentHost, partner: PartnersApi.Partner, val title: String, val situation: String) : RenderItem() {

        /**
         * Builds the card text from the session; for example, partner name Ava and personToTalkTo
         * Manager give the title "Ava: Manager".
         */
        constructor(runtime: PersonalizedScenarioSession) : this(
            runtime = runtime,
            partner = runtime.partner,
            situation = runtime.scenarios.situation,
            title = runtime.partner.name + ": " + runtime.scenarios.personToTalkTo,
        )
    }
}
