/*
 * Immutable event object carrying the exam mode and the question whose progress changed; both
 * fields are set once in the constructor and never reassigned.
 */
package com.talvobex.speaking.biz.moses.exam.event;

import androidx.annotation.Keep;

import com.talvobex.speaking.biz.moses.exam.api.ExamApi;
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime;

@Keep
public class QuestionProgressUpdateEvent {

    public final ExamRuntime.Mode mode;
    public final ExamApi.Question question;

    public QuestionProgressUpdateEvent(ExamRuntime.Mode mode, ExamApi.Question question) {
        this.mode = mode;
        this.question = question;
    }
}
