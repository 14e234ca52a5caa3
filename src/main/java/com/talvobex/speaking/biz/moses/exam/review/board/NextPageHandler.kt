/*
 * Handles a loaded page of questions. A short page shows a "no new questions" toast, and a full
 * page restarts the board on that page's first question.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.widget.Toast
import com.talvobex.speaking.R
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.exam.api.ExamApi

internal class NextPageHandler(private val pageSize: Int, private val impl: ExamMessageBoardImpl) : Function1<Page<ExamApi.Question>, Unit> {

    override fun invoke(page: Page<ExamApi.Question>) {
        // A page with fewer items than pageSize, for example 3 of 10, counts as exhausted. With
        // pageSize above zero, an empty page also lands here, so objects[0] is never read on it.
        if (page.objects.size < pageSize) {
            Toast.makeText(impl.host.context, LocaleManager.getString(R.string.moses_tip_no_new_questions), Toast.LENGTH_SHORT).show()
        } else {
            impl.restart0(page.objects[0], page)
        }
    }
}
