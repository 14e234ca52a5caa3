package app.events

import android.content.Context
import com.google.android.gms.internal.measurement.c_2
import com.talvobex.speaking.biz.bootstrap.SpeakingApplication
import app.cookie.PersistentCookieStore

object EventDispatcher {

    interface Listener

    @JvmField
    val listeners = ArrayList<RuntimeHook>()

    @JvmField
    var dataSource: androidx.navigation.dynamicfeatures.fragment.ui.c_2? = null

    @JvmStatic
    fun notifyListeners(context: Context, event: String) {
        // Throws ClassCastException unless dataSource holds a SpeakingApplication.
        val cookies = dataSource?.let {
            val app = (it as androidx.navigation.dynamicfeatures.fragment.ui.c_2).a as SpeakingApplication
            val list = ArrayList<c_2>()
            for (stored in PersistentCookieStore.getInstance(app).getCookies()) {
                val cookie = stored.cookie
                list.add(c_2(cookie.name, cookie.value))
            }
            list
        }
        // With no dataSource, no listener is notified.
        if (cookies == null) return

        for (listener in listeners) {
            try {
                // Every listener gets the same list instance. A throwing listener is logged and
                // the rest still run.
                listener.onEvent(context, cookies, event)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

}
