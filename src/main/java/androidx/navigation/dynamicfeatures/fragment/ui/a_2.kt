package androidx.navigation.dynamicfeatures.fragment.ui

import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import rx.functions.Func1

/**
 * Hands each question of page its progress from the reply of getQuestionProgress, which answers the
 * ids in the order they were asked (see PageMapper), and emits page itself.
 */
class a_2(val page: Page<*>) : Func1<Page<ExamApi.QuestionProgress>, Page<*>> {
    override fun call(progress: Page<ExamApi.QuestionProgress>): Page<*> {
        progress.objects.forEachIndexed { i, questionProgress ->
            (page.objects[i] as ExamApi.Question).progress = questionProgress
        }
        return page
    }
}
