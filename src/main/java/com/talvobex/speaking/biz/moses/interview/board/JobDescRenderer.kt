/*
 * Shows a job description card in a recycler list: JobDescData carries a host, title and
 * description, and the renderer loads the host partner's image and fills both text views.
 */
package com.talvobex.speaking.biz.moses.interview.board

import chat.ChatFragmentHost
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.databinding.ItemJobDescBinding
import imagepool.CoverImageLoader
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import app.interview.review.InterviewReviewSession

class JobDescRenderer(binding: ItemJobDescBinding) : BindingViewHolder<ItemJobDescBinding, RenderItem>(binding) {

    override fun bindItem(item: RenderItem) {
        // Throws ClassCastException if any other RenderItem is bound here.
        val data = item as JobDescData
        val loader = CoverImageLoader(data.host.glide)
        loader.source(data.host.partner.imageUrl)
        loader.target = (binding as ItemJobDescBinding).ivHeadAi
        loader.show()
        (binding as ItemJobDescBinding).title.text = data.title
        (binding as ItemJobDescBinding).desc.text = data.desc
    }

    @BindRenderer(JobDescRenderer::class)
    class JobDescData(val host: ChatFragmentHost, val title: String, val desc: String) : RenderItem() {

        /**
         * Title becomes partner name, a hyphen, then the localized title string; the description
         * is the job name from the session's cookie.
         */
        constructor(session: InterviewReviewSession) : this(
            session,
            "${session.partner.name}-" + LocaleManager.getString(R.string.seal_job_desc_title),
            session.cookie.userInterview.jobName
        )
    }

}
