package com.talvobex.speaking.biz.api

/**
 * The private constructor means only this class and its companion can create instances.
 */
class ApiRepository private constructor(
    private val api: InvitationApi
) {

    companion object {

        @Volatile
        private var instance: ApiRepository? = null
    }
}
