package com.talvobex.speaking.biz.moses.chat.review.page

import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer
import app.recycler.RendererAdapter

class WelcomeErrorCallback(
        private val loading: LhsLoadingRenderer.LoadingItem,
        private val adapter: RendererAdapter
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // State 2 shows the retry button on the loading row.
        loading.state = 2
        adapter.updateItem(loading)
    }
}
