/*
 * Adapts an untyped one-argument function to an Rx Func1. It casts the result to List when type is
 * 0, and to Page for any other type.
 */
package com.talvobex.speaking.biz.home.fragement

import com.talvobex.speaking.base.model.Page
import rx.functions.Func1

class FunctionAdapter(private val function: Any?, private val type: Int) : Func1<Any?, Any?> {

    override fun call(obj: Any?): Any? {
        when (type) {
            0 -> return (function as (Any?) -> Any?)(obj) as List<*>?
            else -> return (function as (Any?) -> Any?)(obj) as Page<*>?
        }
    }
}
