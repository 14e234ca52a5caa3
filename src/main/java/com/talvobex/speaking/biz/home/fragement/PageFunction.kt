/*
 * A Func1 with two modes. Type 0 applies the wrapped function and casts the result to
 * HomeFragment.Page. Any other type treats the held value as a Page of topics and copies progress
 * onto those topics from the incoming page.
 */
package com.talvobex.speaking.biz.home.fragement

import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import rx.functions.Func1

class PageFunction(private val page: Any?, private val type: Int) : Func1<Any?, Any?> {


    override fun call(obj: Any?): Any? {
        when (type) {
            0 -> return (page as (Any?) -> Any?)(obj) as HomeFragment.Page?
            else -> {
                val p = page as Page<*>
                val page1 = obj as Page<*>
                // Items are paired by index over the incoming page's size. For example, 3 progress
                // entries update topics 0 to 2, so the held page needs at least that many topics.
                for (i in 0 until page1.objects.size) {
                    (p.objects[i] as ExamApi.Topic).progress = page1.objects[i] as ExamApi.TopicProgress
                }
                return p
            }
        }
    }
}
