/*
 * Handles a click on a trending-card item by reading the ChatApi.TrendingCard stored in its tag
 * and branching on the card type. Chat cards show a preparing dialog and fetch the full scene on
 * the IO scheduler, leaving the result to TrendingSceneSubscriber on the main thread while the
 * fragment's view lives. AI interview cards record a tracking event and open the interviewer page
 * in SolvilixWebPageActivity; personalized-scene cards record the same event and open
 * PersonalizedScenariosHomeActivity. Any other type does nothing.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.Intent
import android.text.TextUtils
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.api.HomeApiHolder
import com.talvobex.speaking.biz.home.common.HomeLearningItemSize74Renderer
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.ps.home.PersonalizedScenariosHomeActivity
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.trello.rxlifecycle.android.FragmentEvent
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.tracking2.Tracker

internal class TrendingOnNextAction(private val fragment: HomeFragment) :
    (HomeLearningItemSize74Renderer.LearningItemSize74Data) -> Unit {
    override fun invoke(data: HomeLearningItemSize74Renderer.LearningItemSize74Data) {
        // The cast throws ClassCastException if the tag holds anything but a TrendingCard, and a
        // null tag also fails this non-null cast.
        val trendingCard = data.tag as ChatApi.TrendingCard
        if (trendingCard.type == ChatApi.TrendingCard.TYPE_CHAT) {
            // The dialog is shown before the request starts, and nothing in this method dismisses
            // it.
            val progressDialog = fragment.progressDialog
            progressDialog.show(LocaleManager.getString(R.string.preparing_scene_ellipsis))
            val service = HomeApiHolder.getInstance(fragment.requireContext())
            service.getScene(trendingCard.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(TrendingSceneSubscriber(fragment, trendingCard))
        } else if (trendingCard.type == ChatApi.TrendingCard.TYPE_AI_INTERVIEW) {
            // Both attributes are set while holding the event's monitor, with the card title
            // recorded as the tool name.
            val event = Tracker.current().createEvent("Moses_Homepage_SpeakingTrendClick")
            synchronized(event) {
                event.b("type", "ai工具")
            }
            val title = trendingCard.title
            synchronized(event) {
                event.b("ai_tool", title)
            }
            event.d()

            val url = "https://web.app.example/moses/ai-interviewer"
            val intent = Intent(fragment.context, SolvilixWebPageActivity::class.java)
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url)
            }
            intent.putExtra("handler", DefaultWebViewListener::class.java.getCanonicalName())
            if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
                throw IllegalArgumentException("must specify url")
            }
            if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
                throw IllegalArgumentException("must specify handler")
            }
            if (!intent.hasExtra("is_night_mode")) {
                intent.putExtra(
                    "is_night_mode",
                    com.google.android.gms.measurement.internal.t_2.j()
                )
            }
            fragment.startActivity(intent)
        } else if (trendingCard.type == ChatApi.TrendingCard.TYPE_PERSONALIZED_SCENE) {
            // Personalized scenes log the same event name and attributes as the interview branch
            // before opening their activity.
            val event = Tracker.current().createEvent("Moses_Homepage_SpeakingTrendClick")
            synchronized(event) {
                event.b("type", "ai工具")
            }
            val title = trendingCard.title
            synchronized(event) {
                event.b("ai_tool", title)
            }
            event.d()

            fragment.startActivity(Intent(fragment.requireContext(), PersonalizedScenariosHomeActivity::class.java))
        }
    }
}
