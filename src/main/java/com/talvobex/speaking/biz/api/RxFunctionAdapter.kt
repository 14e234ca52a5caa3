package com.talvobex.speaking.biz.api

import rx.functions.Func1

/**
 * Lets a Kotlin function serve where a Func1 is taken: call returns what the function returns.
 */
class RxFunctionAdapter<T, R>(private val function: (T) -> R) : Func1<T, R> {

    override fun call(t: T): R = function(t)
}
