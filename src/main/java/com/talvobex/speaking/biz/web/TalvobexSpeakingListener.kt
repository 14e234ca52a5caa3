/*
 * Maps native moses URLs from web pages to in-app screens: interview review, personalized
 * scenarios, chat history, home for IELTS practice, paragraph detail and list, and a 21-day
 * campaign scene. canHandleUrl checks prefixes only, and handleUrl repeats the same checks in the
 * same order, passing query parameters on as extras. The campaign branch is the only one that
 * loads data: it fetches the scene on an IO thread behind a loading indicator and ties the request
 * to the page's lifecycle.
 */
package com.talvobex.speaking.biz.web

import rx.android.schedulers.AndroidSchedulers

import rx.schedulers.Schedulers

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.util3.AppUtils
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.getString
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.home.api.HomeApiHolder
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.talvobex.speaking.biz.moses.history.ChatHistoryActivity
import com.talvobex.speaking.biz.moses.ps.home.PersonalizedScenariosHomeActivity
import com.talvobex.speaking.biz.paragraph.v2.ParagraphLearnV2Activity
import com.talvobex.speaking.biz.paragraph.v2.ParagraphListActivity
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.lib.runtime.ui.ActivityPage
import com.solvilix.lib.runtime.ui.Renderable
import app.uservip.LessonEvent
import app.runtime.AppRuntimeCommands
import app.util.CoreHelper
import webhost.WebViewHost

/**
 * Routes solvilix.native.app "moses" URLs to native screens. canHandleUrl and handleUrl must accept
 * the same prefixes, or a claimed URL goes unhandled.
 */
class TalvobexSpeakingListener(host: WebViewHost) : WebViewListenerAdapter(host) {
    /**
     * Matching is by prefix, so deeper paths and query strings still match, and null never does.
     */
    override fun canHandleUrl(url: String?): Boolean {
        if (url != null && url.startsWith("solvilix.native.app://moses/interview")) {
            return true
        }

        if (url != null && url.startsWith("solvilix.native.app://moses/customized_scene/home")) {
            return true
        }

        if (url != null && url.startsWith("solvilix.native.app://moses/history_for_chat")) {
            return true
        }

        if (url != null && url.startsWith("solvilix.native.app://moses/ielts/practice_speaking")) {
            return true
        }

        // Each clause carries its own null check because && binds tighter than ||. Only the listen
        // pages also accept the https form with a double slash.
        if (url != null && url.startsWith("solvilix.native.app://moses/listen/segment_detail")
                || url != null && url.startsWith("https://solvilix.native.app//moses/listen/segment_detail")
                || url != null && url.startsWith("solvilix.native.app://moses/listen/segment_list")
                || url != null && url.startsWith("https://solvilix.native.app//moses/listen/segment_list")
        ) {
            return true
        }


        if (url != null && url.startsWith("solvilix.native.app://moses/activity/21day_campaign")) {
            return true
        }

        return false
    }

    override fun handleUrl(url: String?): Boolean {
        if (url != null && url.startsWith("solvilix.native.app://moses/interview")) {
            val sceneId = Uri.parse(url).getQueryParameter("user_interview_id")!!

            host.activity.startActivity(Intent(host.activity, ChatReviewActivity::class.java).apply {
                putExtra("scene", sceneId)
                putExtra("mode", ChatReviewActivity.Mode.INTERVIEW.id)
            })

            // The hosting page is finished after launching the review, so going back from the
            // review does not return to it.
            host.activity.finish()
            return true
        }

        if (url != null && url.startsWith("solvilix.native.app://moses/customized_scene/home")) {
            host.activity.startActivity(Intent(host.activity, PersonalizedScenariosHomeActivity::class.java))
            return true
        }

        if (url != null && url.startsWith("solvilix.native.app://moses/history_for_chat")) {
            // The id query parameter is required here too; a URL without it throws at !!.
            val historyId = Uri.parse(url).getQueryParameter("id")!!

            host.activity.startActivity(Intent(host.activity, ChatHistoryActivity::class.java).apply {
                putExtra("id", historyId)
            })
            return true
        }

        if (url != null && url.startsWith("solvilix.native.app://moses/ielts/practice_speaking")) {
            // No screen is started here: a LessonEvent is posted and the app goes to its home
            // screen.
            CoreHelper.post(LessonEvent())
            AppRuntimeCommands.goHome(host.activity)
            return true
        }


        if (url != null && url.startsWith("solvilix.native.app://moses/listen/segment_detail")
                || url != null && url.startsWith("https://solvilix.native.app//moses/listen/segment_detail")) {

            // The id query parameter becomes the collection id for ParagraphLearnV2Activity.
            val collectionId = Uri.parse(url).getQueryParameter("id")!!

            host.activity.startActivity(ParagraphLearnV2Activity.createIntent(host.activity, collectionId))
            return true
        }


        if (url != null && url.startsWith("solvilix.native.app://moses/listen/segment_list")
                || url != null && url.startsWith("https://solvilix.native.app//moses/listen/segment_list")) {
            host.activity.startActivity(Intent(host.activity, ParagraphListActivity::class.java))
            return true
        }

        if (url != null && url.startsWith("solvilix.native.app://moses/activity/21day_campaign")) {
            // A missing scene_id throws at !!, while an empty one, as in ?scene_id=, makes this
            // branch return false.
            val sceneId = Uri.parse(url).getQueryParameter("scene_id")!!
            if (TextUtils.isEmpty(sceneId))
                return false

            // The cast requires the host activity to be an ActivityPage; any other activity throws
            // ClassCastException.
            val page = host.activity as ActivityPage
            page.showLoading()
            val state = Renderable.State.DESTROY
            val context = page.context
            // The HomeApi service is built once on first use and cached in HomeApiHolder for later
            // calls.
            if (HomeApiHolder.api == null) {
                HomeApiHolder.api = AppUtils.createApiService(context, HomeApi::class.java)
            }
            // The request runs on the IO scheduler and delivers on the main thread, so the UI
            // calls in onError and onNext are safe to make.
            val subscription = HomeApiHolder.api!!
                .getScene(sceneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Subscriber<HomeApi.Scene>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        page.hideLoading()
                        // A null error or null message falls back to default_error_msg.
                        page.showToast(e?.message ?: getString(R.string.default_error_msg))
                    }

                    override fun onNext(t: HomeApi.Scene) {
                        page.hideLoading()
                        // The scene starts ChatReviewActivity with the 21DaysPlan and
                        // hibay_21day_campaign labels, and loading is hidden first.
                        host.activity.startActivity(ChatReviewActivity.newIntent(
                                host.activity, t, "21DaysPlan", "hibay_21day_campaign")
                        )
                    }
                })
            // the request is unsubscribed once the page reaches the given state
            page.registerStateListener(state, object : Renderable.SubscriptionReleaser(subscription) {})

            // True is returned at once, while the scene request may still be in flight.
            return true
        }


        // URLs that match no prefix are left for other listeners.
        return false
    }
}
