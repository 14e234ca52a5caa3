/*
 * Binds one scenario row by loading the partner's image into the avatar and filling the title and
 * both situation texts. Data pairs a scenario with the request manager that loads its image. The
 * BindRenderer annotation links Data to this holder.
 */
package com.talvobex.speaking.biz.moses.ps.home

import com.bumptech.glide.RequestManager
import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApi
import com.talvobex.speaking.databinding.ItemPersonalizedScenariosBinding
import imagepool.CoverImageLoader
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class PersonalizedScenariosRenderer(binding: ItemPersonalizedScenariosBinding) :
    BindingViewHolder<ItemPersonalizedScenariosBinding, RenderItem>(binding) {
    override fun bindItem(data: RenderItem) {
        // The cast assumes only Data reaches this holder, and any other RenderItem throws
        // ClassCastException.
        val scenarioData = data as Data

        val requestManager = scenarioData.requestManager

        val imageLoader = CoverImageLoader(requestManager)
        imageLoader.url(scenarioData.personalizedScenarios.partner.imageUrl)
        imageLoader.imageView = binding.ivHeadAi
        imageLoader.load()

        // The title joins the partner name and the person to talk to, so a partner Tutor with
        // person Interviewer shows "Tutor: Interviewer".
        binding.title.text =
            scenarioData.personalizedScenarios.partner.name + ": " + scenarioData.personalizedScenarios.personToTalkTo
        binding.detailCn.text = scenarioData.personalizedScenarios.situation
        binding.detailEn.text = scenarioData.personalizedScenarios.situationEn
    }

    @BindRenderer(PersonalizedScenariosRenderer::class)
    class Data(
        val requestManager: RequestManager?,
        val personalizedScenarios: PersonalizedScenariosApi.PersonalizedScenarios
    ) : RenderItem()
}
