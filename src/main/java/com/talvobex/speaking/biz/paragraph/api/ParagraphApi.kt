/*
 * Declares the Retrofit endpoints for paragraph dictation and the JSON shapes they exchange. Every
 * call is a suspend function, so it must run in a coroutine and reports failure by throwing. A
 * client pages through paragraphs, fetches one by id with its sentences and word timings, then
 * reads or posts the user's level for a stage. Paths with a leading slash resolve against the host
 * root, while the VIP path resolves relative to the base URL's own path.
 */
package com.talvobex.speaking.biz.paragraph.api

import androidx.annotation.Keep
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.home.api.MineAPI
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ParagraphApi {

    @GET("/moses/paragraphs")
    suspend fun getParagraphs(@Query("ipp") ipp: Int, @Query("page") page: Int, @Query("status") status: Int): Page<ParagraphItem>

    @GET("/moses/paragraph/balance")
    suspend fun getParagraphBalance(): ParagraphBalance

    @GET("moses/vip/user_vip/info")
    suspend fun getUserVipInfo(): MineAPI.UserVIP

    @GET("/moses/paragraphs/{id}")
    suspend fun getParagraph(@Path("id") id: String): Paragraph

    @POST("/moses/user/paragraphs/{id}/level")
    suspend fun chooseParagraphLevel(@Path("id") id: String, @Body body: ChooseLevelBody): ChooseResult

    @GET("/moses/user/paragraphs/next")
    suspend fun getNextParagraph(): NextParagraphInfo

    @GET("/moses/user/paragraphs/summary")
    suspend fun getDictationSummary(): DictationSummary

    @GET("/moses/user/paragraphs/{id}/level")
    suspend fun getChooseLevel(@Path("id") id: String, @Query("stage") stage: Int): ChooseLevelBody

    /**
     * Keep stops the shrinker from removing or renaming these classes, so field names still match
     * the JSON keys.
     */
    @Keep
    data class DictationSummary(
        val finishedCount: Int,
        val userId: String,
    )

    @Keep
    data class ChooseLevelBody(
        val level: Int,
        val stage: Int,
    )

    @Keep
    data class NextParagraphInfo(
        val paragraphId: String,
    )

    @Keep
    data class ChooseResult(
        val msg: String
    )

    @Keep
    data class ParagraphItem(
        val translatedTitle: String,
        val cover: String,
        val duration: Int,
        val enTitle: String,
        val id: String,
        val sentencesCount: Int,
        val trialMarked: Boolean
    )

    @Keep
    data class ParagraphBalance(
        val remainTimes: Int
    )

    @Keep
    data class Paragraph(
        val audio: String,
        val translatedTitle: String,
        val cover: String,
        val duration: Int,
        val enTitle: String,
        val id: String,
        val mediaType: Int,
        val sentences: List<Sentence>,
        val video: String,
        val userLevel: Int?,
        val availableForUser: Boolean
    )

    @Keep
    data class Sentence(
        val audio: String,
        val content: String,
        val end: String,
        val lessonId: String,
        val sequence: Int,
        val start: String,
        val trainingAudio: String,
        val translation: String,
        var rawWords: List<Word>,
    )

    @Keep
    data class Word(
        var start: Int,
        var end: Int,
        var text: String,
        var rawWord: String? = null
    )
}
