/*
 * A Func1 that applies the wrapped function and casts its result to HomeFragment.Page.
 */
package com.talvobex.speaking.biz.home.fragement

import rx.functions.Func1

class PageMapper(private val function: (Any?) -> Any?) : Func1<Any?, Any?> {

    override fun call(obj: Any?): Any? {
        return function(obj) as HomeFragment.Page?
    }
}
