/*
 * Shows the learning tab as a web page inside a swipe-to-refresh layout and drives a
 * BayWebViewContainer through the fragment lifecycle. initView sets up the refresh control,
 * configures the container, loads the page, and registers with CoreHelper. While registered,
 * QuestionProgressUpdateEvent reloads the page. onDestroyView unregisters and destroys the
 * container. The container is started and resumed after super, and paused and stopped before
 * super, so it runs only inside the fragment's active window.
 */
package com.talvobex.speaking.biz.home.fragement

import android.os.Bundle
import android.view.View
import androidx.core.view.o0_2
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.home.learning.LearningPageContext
import com.talvobex.speaking.biz.home.learning.LearningWebViewListener
import com.talvobex.speaking.biz.moses.exam.event.QuestionProgressUpdateEvent
import com.talvobex.speaking.databinding.FragmentLearningBinding
import com.solvilix.biz.web.container.BayWebViewContainer
import app.util.CoreHelper
import viewbind.BaseViewBindFragment

class LearningFragment : BaseViewBindFragment<FragmentLearningBinding>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var webViewContainer: BayWebViewContainer? = null

    override fun initView(view: View, bundle: Bundle?) {
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener(o0_2(this))
        // The scroll-up check looks at the web view, so pull-to-refresh starts only when the page
        // is scrolled to its top.
        binding.swipeRefresh.setOnChildScrollUpCallback(ChildScrollUpCallbackAdapter(this))
        // The spinner shows from the start, before the page has loaded.
        binding.swipeRefresh.isRefreshing = true

        val pageContext = LearningPageContext(this, binding.root)

        webViewContainer = BayWebViewContainer(
            BayWebViewContainer.WebViewConfig(
                pageContext,
                LearningWebViewListener(pageContext),
                binding.webview
            ).apply {
                // The container's file chooser, video, page-load and JS bridge options are all
                // switched off for this page.
                fileChooserEnabled = false
                videoEnabled = false
                pageLoadEnabled = false
                jsBridgeEnabled = false
            }, null
        )
        webViewContainer!!.apply {
            // The container gets the page context's intent and the saved state before the URL is
            // loaded.
            onCreate(pageContext.intent, bundle)
            webView.loadUrl("https://web.app.example/moses/app/study-tab")
        }
        CoreHelper.register(this)
    }

    fun refreshWebView() {
        // view is null once the view is destroyed, and this guard keeps binding from being used
        // then.
        if (view != null) {
            binding.webview.webView.refresh()
        }
    }

    override fun onDestroyView() {
        CoreHelper.unregister(this)
        webViewContainer?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Handles QuestionProgressUpdateEvent between register in initView and unregister in
     * onDestroyView. It reloads the page so it shows the new progress.
     */
    fun onEventMainThread(e: QuestionProgressUpdateEvent) {
        refreshWebView()
    }

    override fun onPause() {
        webViewContainer?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webViewContainer?.onResume()
    }

    override fun onStart() {
        super.onStart()
        webViewContainer?.onStart()
    }

    override fun onStop() {
        webViewContainer?.onStop()
        super.onStop()
    }
}
