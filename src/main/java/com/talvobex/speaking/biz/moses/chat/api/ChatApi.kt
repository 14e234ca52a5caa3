/*
 * Declares the Retrofit endpoints of the chat backend, along with the Gson-mapped request and
 * response classes they use. Calls that take the "s" query value return Call, so the caller
 * chooses between execute and enqueue. The init, sync-message, quota, task, history and trending
 * calls return RxJava Observables. GetReplyResp carries transient fields that are filled in on the
 * client. GrammarCheckResp turns the server's diff positions into colored spans, and SyncMessage
 * prints itself as JSON and compares on only some of its fields.
 */
package com.talvobex.speaking.biz.moses.chat.api

import androidx.annotation.Keep
import app.media.MediaRequest
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.partner.api.PartnersApi
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ChatApi {

    /**
     * Signed request for the next reply in the chat identified by chatUuid; the sign string goes
     * in the "s" query parameter.
     */
    @POST("/moses/chat_completions")
    fun requestReply(
        @Query("s") sign: String,
        @Body body: GetReplyBody
    ): Call<GetReplyResp>

    /**
     * Both messages and sceneId default to null, so a caller can build the body from chatUuid
     * alone.
     */
    @Keep
    data class GetReplyBody(
        val chatUuid: Long,
        val messages: List<MessageInfo>? = null,
        val sceneId: String? = null
    )

    @Keep
    data class GetReplyResp(
        var content: String,
        val messageUuid: Long,
        val partialContent: String,
        val partialMessageUuid: Long,
        val role: String,
        val status: String,
    ) {
        // Kotlin's @Transient marks the JVM field transient, and Gson skips transient fields by
        // default, so these fields are never read from or written to JSON. Because they are
        // declared in the class body, the generated equals, hashCode and copy also ignore them.
        @Transient
        var duration: Long = 0
        @Transient
        var audio: String? = null
        @Transient
        var media: MediaRequest? = null
        @Transient
        var audioType: String? = null
        @Transient
        var msg: SyncMessage? = null
    }

    @Keep
    data class MessageInfo(
        val content: String,
        val role: String,
    )

    /**
     * The code reads pos[0] as the span start and pos[1] as the exclusive end. A list with fewer
     * than two entries throws IndexOutOfBoundsException when it is read.
     */
    @Keep
    data class Action(
        val pos: List<Int>
    )

    @Keep
    data class GrammarDiff(
        val delete: List<Action>,
        val insert: List<Action>
    )

    @Keep
    data class GrammarCheckResp(
        val content: String,
        @SerializedName("corrected_sentence")
        val correctedSentence: String,
        @SerializedName("has_grammar_error")
        val hasGrammarError: Boolean,
        val status: String,
        val title: String,
        val diff: GrammarDiff? = null
    ) {
        fun getGrammarDeleted(text: CharSequence): CharSequence {
            // With no diff, the input is returned as is, without a SpannableString wrapper.
            if (diff == null) return text
            val ss = SpannableString(text)
            // The Long literal holds alpha in its high byte, so toInt yields a negative ARGB Int
            // for a fully opaque color.
            val color = 0xFFFF6056.toInt()
            for (action in diff.delete) {
                val from = action.pos[0]
                val until = action.pos[1]
                ss.setSpan(
                    ForegroundColorSpan(color),
                    from,
                    until,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return ss
        }

        fun getGrammarInserted(): CharSequence {
            if (diff == null) return correctedSentence
            val ss = SpannableString(correctedSentence)
            val color = 0xFF5DC48F.toInt()
            for (action in diff.insert) {
                val from = action.pos[0]
                val until = action.pos[1]
                ss.setSpan(
                    ForegroundColorSpan(color),
                    from,
                    until,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return ss
        }
    }

    /**
     * Body for saveChatResource, which links an audio name and its duration to a chat message id.
     */
    @Keep
    data class ChatRecord(
        val audioDuration: Long,
        val audioName: String,
        val chatMessageId: String
    )

    /**
     * Starts a chat for a scene and partner; the returned chatUuid is the key that the later
     * reply, translation, grammar and teach-me bodies carry.
     */
    @POST("/moses/chat_completions/init")
    fun initChat(@Body body: ChatInitBody): Observable<ChatInitResp>

    @Keep
    data class ChatInitBody(
        val sceneId: String,
        val partnerId: String,
    )

    @Keep
    data class ChatInitResp(
        val chatUuid: Long,
        val contextNum: Int,
        val scene: HomeApi.Scene,
        val processChatTurnCount: Int,
        val chatMessageId: String
    )

    /**
     * The body and the response each wrap one opaque string, so the payload format is left to the
     * caller.
     */
    @POST("/moses/chat_messages")
    fun postSyncMessage(@Body body: SyncMessageBody): Observable<SyncMessageResp>

    /**
     * Same endpoint as postSyncMessage, returned as a Call instead of Observable.
     */
    @POST("/moses/chat_messages")
    fun postSyncMessageCall(@Body body: SyncMessageBody): Call<SyncMessageResp>

    @Keep
    data class SyncMessageBody(
        val data: String
    )

    @Keep
    data class SyncMessageResp(
        val data: String
    )

    @Keep
    data class VipInfo(
        val description: String,
        val expireAt: String,
        val id: String,
        val status: Int,
        val title: String,
        val vipType: Int
    )

    @Keep
    data class UserSpeechQuota(
        val availableSpeechQuota: Int,
        val chargeSpeechQuota: Int,
        val sysSpeechQuota: Int,
        val usedSpeechQuota: Int,
        val userId: String
    )

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. Paths
     * that start with "/" replace the base path and are resolved from the host root.
     */
    @GET("moses/user_speech_quotas/item")
    fun fetchSpeechQuota(): Observable<UserSpeechQuota>

    @Keep
    data class TeachMeResp(val content: String, val status: String)

    @POST("/moses/howto")
    fun requestTeachMe(
        @Query("s") sign: String,
        @Body body: TeachMeBody
    ): Call<TeachMeResp>

    /**
     * cookie is a transient constructor property: it is left out of the JSON body but still counts
     * in the data-class equals and hashCode.
     */
    @Keep
    data class TeachMeBody(
        val chatUuid: Long,
        val sceneId: String? = null,
        @Transient var cookie: Long = 0
    )

    @POST("/moses/translations")
    fun translate(@Query("s") sign: String, @Body body: TranslateBody): Call<TranslateResp>

    @Keep
    data class TranslateResp(
        val content: String,
        val status: String,
    )

    @Keep
    data class TranslateBody(
        val chatUuid: Long,
        val content: String,
        val target: String
    )

    @POST("/moses/grammar_checker")
    fun checkGrammar(
        @Query("s") sign: String,
        @Body body: GrammarCheckBody
    ): Call<GrammarCheckResp>

    @Keep
    data class GrammarCheckBody(
        val chatUuid: Long,
        val messageUuid: Long
    )

    /**
     * expireAt is kept as a raw string; no date is parsed here.
     */
    @Keep
    data class Signatures(
        val key: String,
        val signature: String,
        val expireAt: String
    )

    /**
     * Same endpoint as postSignatures, returned as a Call instead of an Observable.
     */
    @POST("/moses/signatures")
    fun getSignatures(): Call<Signatures>

    @POST("/moses/signatures")
    fun postSignatures(): Observable<Signatures>

    /**
     * Same endpoint as getTtsToken, returned as a Call; the response gives a region and a token
     * for the Azure speech service.
     */
    @GET("/moses/temporary_token/azure")
    fun getTtsTokenCall(): Call<TtsToken>

    @GET("/moses/temporary_token/azure")
    fun getTtsToken(): Observable<TtsToken>

    @Keep
    data class TtsToken(
        val region: String,
        val token: String,
    )

    @Keep
    data class UserSceneTasks(
        val objects: List<UserSceneTask>
    )

    @Keep
    data class UserSceneTask(
        val id: String,
        val sceneTaskId: String,
        val star: Int,
        val status: Int,
        val userId: String,
        val sceneTask: SceneTask
    )

    @Keep
    data class SceneTask(
        val description: String,
        val id: String,
        val level: Int,
        val name: String,
        val sceneId: String
    )

    @GET("/moses/user_scene_tasks")
    fun getUserSceneTasks(@Query("scene_id") sceneId: String): Observable<UserSceneTasks>

    @Keep
    data class SubmitTaskBody(val chatUuid: Long)

    /**
     * Retrofit replaces the {user_scene_task_id} segment with the URL-encoded userSceneTaskId, and
     * the body names the chat that is being submitted.
     */
    @PUT("/moses/user_scene_tasks/{user_scene_task_id}/status")
    fun updateSceneTaskStatus(
        @Path("user_scene_task_id")
        userSceneTaskId: String,
        @Body body: SubmitTaskBody
    ): Observable<UserSceneTask>

    /**
     * grammarCheckDetailResult is nullable, so a history message may carry no grammar result.
     */
    @Keep
    data class ChatResource(
        val audioDuration: Long,
        val audioUrl: String,
        val grammarCheckDetailResult: GrammarCheckResp?,
        val translatedContent: String
    )

    @Keep
    data class ChatHistoryInterview(
        val id: String,
        val interviewerStyle: Int,
        val jobDescription: String,
        val jobIndustry: String,
        val jobName: String,
        val jobType: Int,
        val prompt: String,
        val userId: String
    )

    @Keep
    data class ChatHistoryPersonalizedScene(
        val id: String,
        val partnerId: String,
        val personToTalkTo: String,
        val personToTalkToEn: String,
        val situation: String,
        val situationEn: String
    )

    @Keep
    data class ChatHistoryScene(
        val backgroundImageUrl: String,
        val description: String,
        val id: String,
        val imageUrl: String,
        val name: String,
        val nameEn: String,
        val prompt: String,
        val promptAudioDuration: Long,
        val promptAudioUrl: String
    )

    /**
     * scene, userInterview and userPersonalizedScene are all nullable, and the code here does not
     * enforce which of them is set.
     */
    @Keep
    data class ChatHistoryMeta(
        val chatUuid: Long,
        val partner: PartnersApi.Partner,
        val scene: ChatHistoryScene?,
        val userInterview: ChatHistoryInterview?,
        val userPersonalizedScene: ChatHistoryPersonalizedScene?
    )

    /**
     * roleName is meant to be compared against ROLE_ASSISTANT or ROLE_USER below.
     */
    @Keep
    data class ChatHistoryMessage(
        val chatMessageCollectionId: String?,
        val chatResource: ChatResource,
        val chatUuid: Long,
        val content: String,
        val id: String,
        val messageUuid: Long,
        val partialMessageUuid: Long,
        val roleName: String,
        val userId: String
    ) {
        companion object {
            const val ROLE_ASSISTANT = "assistant"
            const val ROLE_USER = "user"
        }
    }

    @GET("moses/chats/item")
    fun getChat(@Query("chat_uuid") chatUuid: String): Observable<ChatHistoryMeta>

    @GET("moses/chat_messages")
    fun getChatMessages(@Query("chat_uuid") chatUuid: String): Observable<Page<ChatHistoryMessage>>

    @POST("moses/chat_message_resources")
    fun saveChatResource(@Body body: ChatRecord): Call<JsonElement>

    /**
     * The SerializedName keys give Gson snake_case names. toJSON writes the same keys by hand
     * except id, which is never emitted.
     */
    @Keep
    data class SyncMessage(
        @SerializedName("scene_id")
        val sceneId: String?,
        @SerializedName("chat_uuid")
        val chatUuid: Long,
        @SerializedName("message_uuid")
        val messageUuid: Long,
        @SerializedName("partial_message_uuid")
        val partialMessageUuid: Long,
        @SerializedName("audio_duration")
        val audioDuration: Long,
        @SerializedName("content")
        val content: String,
        @SerializedName("role")
        val role: String,
        @SerializedName("id")
        val id: String = ""
    ) {
        private fun toJSON(): JSONObject {
            val jo = JSONObject()
            // On Android, org.json's put with a null value removes the key, so a null sceneId
            // produces output with no scene_id entry.
            jo.put("scene_id", sceneId)
            jo.put("chat_uuid", chatUuid)
            jo.put("message_uuid", messageUuid)
            jo.put("partial_message_uuid", partialMessageUuid)
            jo.put("audio_duration", audioDuration)
            jo.put("content", content)
            jo.put("role", role)
            return jo
        }

        // Equality ignores messageUuid, partialMessageUuid and id. Two messages with the same
        // scene, chat, duration, content and role are therefore equal even when their ids differ,
        // and hash-based sets keep only one of them.
        override fun equals(other: Any?): Boolean {
            if (other !is SyncMessage) return false
            return this.sceneId == other.sceneId
                    && this.chatUuid == other.chatUuid
                    && this.audioDuration == other.audioDuration
                    && this.content == other.content
                    && this.role == other.role
        }

        // Hashes the same five fields that equals compares, so equal messages get equal hash
        // codes.
        override fun hashCode(): Int {
            return listOf(sceneId, chatUuid, audioDuration, content, role).hashCode()
        }

        // Returns the JSON text from toJSON, so the output never includes id.
        override fun toString(): String {
            return toJSON().toString()
        }
    }

    @GET("moses/trending")
    fun getTrendingCards(): Observable<Page<TrendingCard>>

    @Keep
    data class TrendingCard(
        val id: String,
        val type: Int,
        val title: String,
        val icon: String
    ) {
        // Values expected in TrendingCard.type.
        companion object {
            const val TYPE_CHAT = 1
            const val TYPE_AI_INTERVIEW = 3
            const val TYPE_PERSONALIZED_SCENE = 4
        }
    }

    data class ChatHistory(
        val meta: ChatHistoryMeta,
        val messages: List<ChatHistoryMessage>?
    )
}
