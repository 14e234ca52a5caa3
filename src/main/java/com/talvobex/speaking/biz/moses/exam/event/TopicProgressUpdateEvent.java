/*
 * Immutable event object carrying the topic whose progress changed; its single field is set once
 * by the constructor.
 */
package com.talvobex.speaking.biz.moses.exam.event;

import androidx.annotation.Keep;

import com.talvobex.speaking.biz.moses.exam.api.ExamApi;

@Keep
public class TopicProgressUpdateEvent {

    public final ExamApi.Topic topic;

    public TopicProgressUpdateEvent(ExamApi.Topic topic) {
        this.topic = topic;
    }
}
