/*
 * Handles the scene fetched for a tapped trending card. It records a click event that includes the
 * card title, then opens ChatReviewActivity for the scene with source "trend". Completion and
 * error both dismiss the fragment's progress dialog. An error also shows its message as a toast.
 */
package com.talvobex.speaking.biz.home.fragement

import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity
import com.solvilix.base.android.BaseActivity
import rx.Subscriber
import app.tracking2.Tracker

class TrendingSceneSubscriber internal constructor(
    private val fragment: HomeFragment,
    private val card: ChatApi.TrendingCard
) : Subscriber<Any>() {

    override fun onCompleted() {
        fragment.progressDialog.dismiss()
    }

    override fun onError(th: Throwable?) {
        fragment.progressDialog.dismiss()
        // "Unknown error" is used when the throwable or its message is null.
        val message = th?.message ?: "Unknown error"
        // The null check stops requireActivity from throwing after the fragment has detached. The
        // isFinishing check skips the toast on a screen that is closing.
        if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
            (fragment.requireActivity() as BaseActivity).showToast(message)
        }
    }

    override fun onNext(obj: Any) {
        // The emitted value must be a HomeApi.Scene, or the cast throws before the event is
        // recorded.
        val scene = obj as HomeApi.Scene


        Tracker.current().createEvent("Moses_Homepage_SpeakingTrendClick").apply {
            b("type", "对话场景")
            b("conversation_name", card.title)
            d()
        }

        fragment.startActivity(
            ChatReviewActivity.newIntent(
                fragment.requireContext(),
                scene,
                "trend",
                ""
            )
        )
    }
}
