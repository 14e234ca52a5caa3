/*
 * Retrofit declaration that posts the string map as the request body and emits the reply as an
 * untyped JsonElement.
 */
package com.talvobex.speaking.biz.api

import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface InvitationApi {

    @POST("/moses/invitations")
    fun createInvitation(@Body request: Map<String, String>):
            Observable<JsonElement>
}
