/*
 * Hands the same EventListener instance to every OkHttp call.
 */
package app.net2

import okhttp3.Call
import okhttp3.EventListener

class ClientFactory(val listener: EventListener) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        return listener
    }

}
