/*
 * Hosts one review page, chosen by the int "mode" extra, and builds a ChatPage,
 * PersonalizedScenariosPage or InterviewPage from the "scene" extra, whose type depends on the
 * mode: a serializable Scene, a JSON string or a plain string. The activity keeps that page in a
 * nullable field and forwards activity results, permission results, pause, back presses and
 * destruction to it. The companion helpers write the matching extras: start launches PS mode
 * directly, and newIntent returns a CHAT-mode intent carrying extra "from" and "source" values.
 */
package com.talvobex.speaking.biz.moses.chat.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.tracking2.FirebaseTracker
import app.tracking2.TrackerRegistry
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.chat.review.page.ChatPage
import com.talvobex.speaking.biz.moses.chat.review.page.InterviewPage
import com.talvobex.speaking.biz.moses.chat.review.page.PageLifecycle
import com.talvobex.speaking.biz.moses.chat.review.page.PersonalizedScenariosPage
import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApi
import com.solvilix.base.http.Model

class ChatReviewActivity : SpeakingActivity() {

    /**
     * The id, not the ordinal, is what travels in the "mode" extra and what onCreate matches
     * against.
     */
    enum class Mode(val id: Int) {
        CHAT(1),
        INTERVIEW(2),
        PS(3)
    }

    var page: PageLifecycle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("ChatOrIELTSPageEnter").d()

        val intent = intent
        // With no "mode" extra the intent is treated as CHAT, so it must then carry a serializable
        // Scene under "scene".
        val mode = intent.getIntExtra("mode", Mode.CHAT.id)
        when (mode) {
            Mode.CHAT.id -> {
                // The non-null cast throws if "scene" is absent or is not a HomeApi.Scene.
                val scene = intent.getSerializableExtra("scene") as HomeApi.Scene
                page = ChatPage(scene, this)
            }
            Mode.PS.id -> {
                // In PS mode "scene" holds the JSON string written by start, not a serialized
                // object.
                val ps = Model.fromJson(intent.getStringExtra("scene"), PersonalizedScenariosApi.PersonalizedScenarios::class.java)
                page = PersonalizedScenariosPage(ps, this)
            }
            Mode.INTERVIEW.id -> {
                // Interview mode expects a plain string, and the non-null assertion throws if it
                // is missing.
                val ask = intent.getStringExtra("scene")!!
                page = InterviewPage(ask, this)
            }
            else -> throw IllegalArgumentException("unknown mode: $mode")
        }

        // Every branch assigns page or throws, so start runs only on a fully built page.
        page?.start(BootReason.NORMAL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        page?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        page?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        // The page pauses before the framework's own onPause runs.
        page?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Release comes first, then the field is cleared, so any callback arriving after destroy
        // reaches only null-safe calls and does nothing.
        page?.release()
        page = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The default back behaviour runs when the page returns false or when no page exists.
        if (page?.handleBackPressed() != true) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Opens a personalised scene; it travels as JSON in the "scene" extra, which PS mode reads.
         */
        fun start(context: Context, scenarios: PersonalizedScenariosApi.PersonalizedScenarios) {
            val intent = Intent(context, ChatReviewActivity::class.java)
            intent.putExtra("scene", Model.toJson(scenarios))
            intent.putExtra("mode", Mode.PS.id)
            context.startActivity(intent)
        }

        /**
         * This only builds the CHAT-mode intent; the caller is responsible for starting it.
         */
        fun newIntent(context: Context, scene: HomeApi.Scene, from: String, source: String): Intent {
            val intent = Intent(context, ChatReviewActivity::class.java)
            intent.putExtra("scene", scene)
            intent.putExtra("mode", Mode.CHAT.id)
            intent.putExtra("from", from)
            intent.putExtra("source", source)
            return intent
        }
    }
}
