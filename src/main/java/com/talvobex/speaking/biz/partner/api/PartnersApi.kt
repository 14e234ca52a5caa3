/*
 * Declares Retrofit endpoints, returned as RxJava Observables, for listing partners, reading the
 * user's setting, listing audio speed options and saving a chosen speed level and partner, plus
 * the Gson-mapped models they carry. Saving sends SaveUserSettingBody and returns the stored
 * setting.
 */
package com.talvobex.speaking.biz.partner.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvobex.speaking.base.model.SerializableModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface PartnersApi {

    @GET("/moses/partners")
    fun getPartners(): Observable<Partners>

    @GET("/moses/user_settings/item")
    fun getUserSetting(): Observable<UserSetting>

    /**
     * The body is sent as JSON; the response gives audioSpeedLevel back as a String although the
     * body sends it as a Float.
     */
    @POST("/moses/user_settings")
    fun saveUserSetting(
        @Body body: SaveUserSettingBody
    ): Observable<SaveUserSettingResp>

    @GET("/moses/audio_speed_info")
    fun getAudioSpeedInfos(): Observable<AudioSpeedInfos>

    /**
     * Marked Keep so minification does not strip the fields Gson fills by reflection; every model
     * below does the same.
     */
    @Keep
    data class SaveUserSettingBody(
        val audioSpeedLevel: Float,
        val partnerId: String,
    )

    @Keep
    data class SaveUserSettingResp(
        val audioSpeed: Float,
        val audioSpeedLevel: String,
        val id: String,
        val partnerId: String,
        val userId: String,
    )

    @Keep
    data class AudioSpeedInfos(
        val objects: List<AudioSpeedInfo>
    )

    /**
     * Its audioSpeedLevel is a Float, the same type SaveUserSettingBody sends.
     */
    @Keep
    data class AudioSpeedInfo(
        val audioSpeed: Float,
        val audioSpeedLevel: Float,
        val label: String,
    )

    /**
     * The JSON key "partner" fills defaultPartner.
     */
    @Keep
    data class UserSetting(
        val audioSpeed: Float,
        val audioSpeedLevel: Float,
        val id: String,
        val partnerId: String,
        val userId: String,
        @SerializedName("partner") val defaultPartner: Partner,
        val name: String,
        val langCode: String,
    ) : SerializableModel()

    @Keep
    data class Partners(
        val objects: List<Partner>
    )

    @Keep
    data class Partner(
        val id: String,
        val name: String,
        val audioText: String,
        val audioUrl: String,
        val imageUrl: String,
        val msTtsConfig: MsTtsConfig,
    ) : SerializableModel()

    @Keep
    data class MsTtsConfig(
        val language: String,
        val style: String,
        val voiceName: String,
    ) : SerializableModel()
}
