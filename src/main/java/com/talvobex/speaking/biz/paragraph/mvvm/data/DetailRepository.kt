/*
 * Forwards paragraph detail, level-choice, dictation-summary and next-paragraph requests to the
 * shared ParagraphApi; each suspend method wraps its single call in runInIO and returns whatever
 * that wrapper yields.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.data

import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.api.ParagraphApiHolder
import com.talvobex.speaking.biz.paragraph.api.runInIO

class DetailRepository {
    /**
     * Read once when the repository is built, so this instance never sees a later change to the
     * holder's api.
     */
    private val api = ParagraphApiHolder.paragraphApi

    suspend fun getParagraphDetail(id: String) = runInIO {
        api.getParagraph(id)
    }

    suspend fun getUserChooseLevel(id: String, stage: Int) = runInIO {
        api.getChooseLevel(id, stage)
    }

    suspend fun postUserChooseLevel(id: String, level: Int, stage: Int) = runInIO {
        // The level and stage arguments go into the request body; the id stays a separate
        // argument.
        api.chooseParagraphLevel(id, ParagraphApi.ChooseLevelBody(level, stage))
    }

    suspend fun getDictationSummary() = runInIO {
        api.getDictationSummary()
    }

    suspend fun getNextParagraph() = runInIO {
        api.getNextParagraph()
    }
}
