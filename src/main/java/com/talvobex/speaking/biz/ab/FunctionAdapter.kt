package com.talvobex.speaking.biz.ab

import rx.functions.Action1

/**
 * Lets a Kotlin function serve where an Action1 is taken: call passes the item to it.
 */
class FunctionAdapter<T>(private val function: (T) -> Unit) : Action1<T> {

    override fun call(t: T) {
        function(t)
    }
}
