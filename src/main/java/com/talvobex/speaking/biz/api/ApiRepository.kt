/*
 * Exposes invitation creation as a process-wide singleton: getInstance builds an InvitationApi
 * service through AppUtils once, and createInvitation forwards its pairs to that service.
 */
package com.talvobex.speaking.biz.api

import android.content.Context
import app.util3.AppUtils
import com.google.gson.JsonElement
import rx.Observable

class ApiRepository private constructor(
    private val api: InvitationApi
) {

    // The pairs go out as the request's string map, e.g. "invitation_code" to the typed code.
    fun createInvitation(vararg params: Pair<String, String>): Observable<JsonElement> =
        api.createInvitation(mapOf(*params))

    companion object {

        @Volatile
        private var instance: ApiRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ApiRepository {
            if (instance == null) {
                // Only the first call's context is used, and later calls return the same instance;
                // @Synchronized stops two threads from both building one.
                instance = ApiRepository(AppUtils.createApiService(context, InvitationApi::class.java))
            }
            return instance!!
        }
    }
}
