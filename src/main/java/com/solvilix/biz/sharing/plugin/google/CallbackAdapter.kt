package com.solvilix.biz.sharing.plugin.google

/**
 * Forwards each onSuccess() result to function unchanged, including null.
 */
class CallbackAdapter<T>(val function: (T?) -> Unit) : com.google.android.gms.tasks.OnSuccessListener<T> {

    override fun onSuccess(result: T?) {
        function(result)
    }
}
