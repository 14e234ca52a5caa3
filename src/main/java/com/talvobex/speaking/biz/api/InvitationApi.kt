package com.talvobex.speaking.biz.api

import com.google.renamedgson.JsonElement
import rl.a_2
import rl.o_2
import sl.d_2

interface InvitationApi {

    /**
     * Sends the string map to /moses/invitations and returns the reply as an untyped JsonElement.
     */
    @o_2("/moses/invitations")
    fun createInvitation(@a_2 request: Map<String, String>):
            d_2<JsonElement>
}
