/*
 * Holds the state of one exam review chat session: the mode, the current question, the page of
 * questions and the learning history, on top of what ChatFragmentHost takes.
 */
package com.talvobex.speaking.biz.moses.exam.review;

import com.talvobex.speaking.base.model.Page;
import com.talvobex.speaking.biz.moses.exam.api.ExamApi;
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost;
import com.talvobex.speaking.biz.partner.api.PartnersApi;
import chat.ChatFragmentHost;

public class ExamRuntime extends ChatFragmentHost {

    public final Mode mode;
    public final ExamApi.Question question;
    public final Page<ExamApi.Question> page;
    public final ExamApi.LearningHistory history;

    public ExamRuntime(Mode mode,
                       ReviewModeHost<ExamRuntime> host,
                       PartnersApi.UserSetting setting,
                       PartnersApi.Partner partner,
                       String introductory,
                       long fcBuff,
                       ExamApi.Question question,
                       Page<ExamApi.Question> questions,
                       ExamApi.LearningHistory learningHistory) {
        // The host's context is read here to build the ExamRecDirProvider, so host must be
        // non-null before the superclass runs.
        super(host, fcBuff, setting, partner, introductory, new ExamRecDirProvider(host.getContext()));
        this.mode = mode;
        this.question = question;
        this.page = questions;
        this.history = learningHistory;
    }

    @Override
    public String getTitle() {
        // Joins the part title and the emoji-free topic title with a middle dot, e.g. part "Part
        // 2" and topic "Travel" give "Part 2·Travel"; a null question, topic or part throws here.
        return question.topic.part.title + "·" + question.topic.getTitleCnWithoutEmoji();
    }

    public enum Mode {

        NORMAL(1),
        HISTORY(2),
        DAILY_IELTS(3),
        ;

        /**
         * Numeric id, 1 to 3 in declaration order.
         */
        public final int id;

        Mode(int id) {
            this.id = id;
        }
    }
}
