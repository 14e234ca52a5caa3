/*
 * Wraps the Retrofit API in a singleton that adds two steps on top of the raw calls. A fetched
 * profile is localized in place before subscribers receive it. initScenario chains scene
 * initialization into ReviseOnSubscribe and passes it the cookie's chatUuid. It then joins each
 * emitted Prompt with that cookie and the sign token into one PersonalizedScenariosInit.
 */
package com.talvobex.speaking.biz.moses.ps.api

import android.content.Context
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApi.PersonalizedScenariosInit
import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApi.PersonalizedScenariosProfile
import app.util3.AppUtils
import rx.Observable

class PersonalizedScenariosApiService private constructor(val api: PersonalizedScenariosApi) {

    companion object {
        @Volatile
        private var instance: PersonalizedScenariosApiService? = null

        /**
         * Synchronized makes the null check and the creation one step, so only one service is ever
         * built; the first caller's context goes to createApiService and later contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): PersonalizedScenariosApiService {
            if (instance == null) {
                instance =
                    PersonalizedScenariosApiService(AppUtils.createApiService(context, PersonalizedScenariosApi::class.java))
            }
            // The !! cannot fail here, because instance was assigned just above while the lock is
            // held.
            return instance!!
        }
    }

    /**
     * Because doOnNext runs before downstream observers, they already see the rewritten texts.
     */
    fun fetchPersonalizedScenariosProfile(): Observable<PersonalizedScenariosProfile> {
        return api.fetchProfile()
            .doOnNext {
                // Outside the Chinese locale the English texts are shown
                val isZh = LocaleManager.getLanguage()=="zh"
                if (isZh) {
                    return@doOnNext
                }
                // Each scene's situation and personToTalkTo take the En values, so non-zh users
                // never see the original server text.
                it.userPersonalizedScenes.forEach {
                    it.situation = it.situationEn
                    it.personToTalkTo = it.personToTalkToEn
                }
            }
    }

    fun initScenario(
        context: Context,
        id: String,
        sign: String
    ): Observable<PersonalizedScenariosInit> {
        return api.initScene(id, sign)
            .flatMap {
                // Kept in a named value because the inner map lambda's `it` is the Prompt and
                // would hide the cookie.
                val initChat = it
                val ps = hashMapOf(
                    "chat_uuid" to initChat.chatUuid
                )
                // Each Prompt that ReviseOnSubscribe emits becomes a separate result, and every
                // result carries the same cookie and sign.
                Observable.create(ReviseOnSubscribe(sign, this@PersonalizedScenariosApiService, id, ps, context))
                    .map {
                        PersonalizedScenariosInit(initChat, it, sign)
                    }
            }
    }
}
