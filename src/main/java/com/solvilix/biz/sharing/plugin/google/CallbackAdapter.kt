package com.solvilix.biz.sharing.plugin.google

/**
 * Forwards each a() result to function unchanged, including null.
 */
class CallbackAdapter<T>(val function: (T?) -> Unit) : v8.d_2<T> {

    override fun a(result: T?) {
        function(result)
    }
}
