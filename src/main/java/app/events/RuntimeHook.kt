package app.events

import android.content.Context

/**
 * A hook of the app runtime commands: login and logout (with the requesting process name), and
 * the cookie update event, which carries the stored cookies as name and value pairs.
 */
interface RuntimeHook {

    fun onLogin(context: Context, requestFromProcessName: String)

    fun onLogout(context: Context, requestFromProcessName: String)

    fun onEvent(context: Context, list: List<Pair<String, String>>?, s: String?)
}
