/*
 * Adapts a Kotlin function to RxJava's Func1, casting its result to Observable.
 */
package com.talvobex.speaking.biz.moses.exam.review

import rx.Observable
import rx.functions.Func1

class FuncWrapper(val function: (Any?) -> Any?, val kind: Int) : Func1<Any, Any> {

    override fun call(data: Any?): Any {
        // Both branches cast the same way, so a null or non-Observable result throws.
        return when (kind) {
            0 -> function(data) as Observable<*>
            else -> function(data) as Observable<*>
        }
    }
}
