/*
 * Gathers every stored cookie as name/value pairs from the application held in dataSource. It
 * hands those pairs, with the event string, to each RuntimeHook in list order. While dataSource is
 * null, no listener is called.
 */
package app.events

import android.content.Context
import com.talvobex.speaking.biz.bootstrap.SpeakingApplication
import app.cookie.PersistentCookieStore

object EventDispatcher {

    interface Listener

    @JvmField
    val listeners = ArrayList<RuntimeHook>()

    @JvmField
    var dataSource: Context? = null

    @JvmStatic
    fun notifyListeners(context: Context, event: String) {
        // Throws ClassCastException unless dataSource holds a SpeakingApplication.
        val cookies = dataSource?.let {
            val app = it as SpeakingApplication
            val list = ArrayList<Pair<String, String>>()
            for (stored in PersistentCookieStore.getInstance(app).getAllCookies()) {
                val cookie = stored.cookie
                list.add(Pair(cookie.name, cookie.value))
            }
            list
        }
        if (cookies == null) return

        for (listener in listeners) {
            try {
                listener.onEvent(context, cookies, event)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

}
