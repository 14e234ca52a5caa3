/*
 * Failure callback for an upload step that logs the file name at info level and swallows the
 * error.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.util.Log

internal class SubmitLearningLogFailure(
        private val file: String
): (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Log.i("ExamMessageBoardImpl", "submit oss failed: $file")
    }
}
