/*
 * Retrofit interface for the media/token request, which takes a code and a media type and is
 * offered both as an RxJava Observable and as a Call, with the Gson models for its JSON.
 */
package com.talvobex.speaking.biz.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvobex.speaking.base.model.Data
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface OssApi {

    @GET("media/token")
    fun fetchToken(
        @Query("code") code: String,
        @Query("media_type") mediaType: String
    ): Observable<Data<OssToken?>?>

    @Keep
    class OssToken(
        @SerializedName("Credentials") var credentials: CredentialsModel,
        val bucketName:String,
        val endpoint:String,
        val key:String,
        val sdkType:Int,
        val sizeLimit:Int
    )

    /**
     * The same request as fetchToken, returned as a Call for synchronous or callback use.
     */
    @GET("media/token")
    fun fetchTokenCall(
        @Query("code") code: String,
        @Query("media_type") mediaType: String
    ): Call<Data<OssToken?>?>
    
    @Keep
    class CredentialsModel(
        @SerializedName("AccessKeyId")
        val accessKeyId:String,

        @SerializedName("Expiration")
        val expiration:String,

        @SerializedName("SecretAccessKey")
        val secretAccessKey:String,

        @SerializedName("SessionToken")
        val sessionToken:String
    )
}
