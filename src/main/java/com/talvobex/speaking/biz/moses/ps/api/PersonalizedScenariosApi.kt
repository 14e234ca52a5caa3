/*
 * Declares the Retrofit endpoints for a user's personalized scenes and the data classes that model
 * their JSON. A client fetches the profile with its list of scenes, initializes one scene by id to
 * get a chat Cookie, and then requests prompts for that scene. Both initScene and sendPrompt take
 * the same token as the query parameter "s". The first two calls return RxJava Observables, while
 * sendPrompt returns a Retrofit Call.
 */
package com.talvobex.speaking.biz.moses.ps.api

import androidx.annotation.Keep
import com.talvobex.speaking.biz.partner.api.PartnersApi
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface PersonalizedScenariosApi {

    @GET("moses/user_personalized_scene_profiles/item/agg")
    fun fetchProfile(): Observable<PersonalizedScenariosProfile>

    @POST("moses/user_personalized_scenes/{id}/init")
    fun initScene(@Path("id") id: String, @Query("s") token: String): Observable<Cookie>

    @Keep
    data class PersonalizedScenariosProfile(
        val id: String,
        val content: String,
        val userPersonalizedScenes: List<PersonalizedScenarios>
    )

    /**
     * situation and personToTalkTo are var so the service can overwrite them with the English
     * variants after the profile is fetched.
     */
    @Keep
    data class PersonalizedScenarios(
        val id: String,
        val profileId: String,
        val partnerId: String,
        var situation: String,
        val situationEn: String,
        val situationCn: String,
        var personToTalkTo: String,
        val personToTalkToEn: String,
        val personToTalkToCn: String,
        val partner: PartnersApi.Partner
    )

    data class PersonalizedScenariosInit(val cookie: Cookie, val prompt: Prompt, val s: String)

    @Keep
    data class Cookie(val chatUuid: Long, val processChatTurnCount: Int)

    @Keep
    data class Prompt(
        val content: String,
        val messageUuid: Long,
        val partialContent: String,
        val partialMessageUuid: Long,
        val status: String
    )

    /**
     * The body is a String-to-Long map, for example {"chat_uuid": 42}.
     */
    @POST("moses/user_personalized_scenes/{id}/prompt")
    fun sendPrompt(@Path("id") id: String, @Query("s") token: String, @Body json: Map<String, Long>): Call<Prompt>

}
