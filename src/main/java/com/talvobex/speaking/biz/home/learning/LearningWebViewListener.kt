/*
 * Takes over two native-app links for the learning web page and stops the pull-to-refresh spinner
 * on page events. A user-record link loads that record's learning history on an IO thread, then
 * opens the exam review screen in history mode and sends a tracking event on the main thread. The
 * sentence-collection link opens the favorites screen. A loading indicator covers the history
 * request until it succeeds or fails.
 */
package com.talvobex.speaking.biz.home.learning

import android.content.Intent
import android.net.Uri
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import rx.schedulers.Schedulers
import webcore.WebResourceError2
import webcore.WebResourceRequest2
import webbridge.WebViewBridge
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.ab.FunctionAdapter
import com.talvobex.speaking.biz.favorites.FavoritesActivity
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.review.ExamReviewActivity
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.solvilix.base.http.Model
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.lib.runtime.ui.Renderable
import com.solvilix.lib.runtime.ui.ActivityPage
import rx.Subscriber
import rx.Subscription
import app.tracking2.Tracker
import rx.android.schedulers.AndroidSchedulers
import webhost.WebViewHost

class LearningWebViewListener(host: WebViewHost) : DefaultWebViewListener(host) {
    /**
     * Null when the host is not a LearningPageContext or its view has no swipe_refresh child;
     * every use is null-safe, so the spinner calls then do nothing.
     */
    private var refreshLayout: SwipeRefreshLayout? = (host as? LearningPageContext)?.view?.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout?
    override fun canHandleUrl(url: String?): Boolean {
        // Must accept the same links that handleUrl takes over. The record link is matched as a
        // substring, so query parameters may follow it, while the collection link must match
        // exactly.
        return when {
            (url?.contains(
                "solvilix.native.app://moses/ielts/user_record"
            )) ?: false -> true
            url == "solvilix.native.app://moses/sentence/collection" -> true
            else -> super.canHandleUrl(url)
        }
    }

    override fun onUrlChanged(url: String?) {
        refreshLayout?.isRefreshing = false
        super.onUrlChanged(url)
    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        refreshLayout?.isRefreshing = false
    }

    override fun onShowFileChooser(
        view: WebViewBridge?,
        request: WebResourceRequest2?,
        error: WebResourceError2?
    ) {
        refreshLayout?.isRefreshing = false
        super.onShowFileChooser(view, request, error)
    }

    override fun handleUrl(url: String?): Boolean {
        return when {
            (url?.contains("solvilix.native.app://moses/ielts/user_record")) ?: false -> {
                val uri = Uri.parse(url)
                // A record link without record_id throws here, because the parameter is asserted
                // non-null.
                val recordId = uri.getQueryParameter("record_id")!!
                (host.activity as ActivityPage)
                    .also { it.showLoading() }
                    .let {
                        // doOnNext fills realQuestion before the result reaches
                        // HistoryLoadSubscriber, which reads it for tracking. The subscription is
                        // registered against the DESTROY state so the page can release it when
                        // destroyed.
                        it.registerStateListener(Renderable.State.DESTROY, SubscriptionTask(ExamApiClient.getInstance(it.context).api
                            .getLearningHistory(recordId)
                            .doOnNext(FunctionAdapter { data: ExamApi.LearningHistory -> data.realQuestion = ExamApi.Question.make(data) })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(HistoryLoadSubscriber(it, this))))
                    }
                true
            }
            url == "solvilix.native.app://moses/sentence/collection" -> {
                val activity = host.activity as ActivityPage
                activity.startActivity(Intent(activity.context, FavoritesActivity::class.java))
                true
            }
            else -> super.handleUrl(url)
        }
    }

    class SubscriptionTask(subscription: Subscription) : Renderable.SubscriptionReleaser(subscription)
    class HistoryLoadSubscriber(private val view: ActivityPage, private val listener: LearningWebViewListener) :
        Subscriber<Any>() {
        override fun onCompleted() {
        }

        /**
         * Only the loading indicator is cleared; no message is shown and the review screen is not
         * opened.
         */
        override fun onError(e: Throwable) {
            view.hideLoading()
        }

        override fun onNext(o1: Any) {
            val data = o1 as ExamApi.LearningHistory
            view.hideLoading()
            val activity = listener.host.activity
            activity.startActivity(Intent(listener.host.activity, ExamReviewActivity::class.java).also {
                // The whole history, including the realQuestion built earlier, is passed as JSON
                // under payload, and mode selects history display.
                it.putExtra("payload", Model.toJson(data))
                it.putExtra("mode", ExamRuntime.Mode.HISTORY.id)
            })

            Tracker.current().createEvent("Moses_QuestionEnter").apply {
                // topic and part are asserted non-null, so a history without them throws here,
                // after the review screen has already been started.
                synchronized(this) { b("test_type", data.realQuestion.topic!!.part!!.title) }
                synchronized(this) { b("topic_name", data.realQuestion.topic!!.titleCn) }
                synchronized(this) { b("question_id", data.realQuestion.id) }
                synchronized(this) { b("from", "History") }
            }.d()
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
