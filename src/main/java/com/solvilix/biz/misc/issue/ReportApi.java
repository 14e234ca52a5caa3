/*
 * Retrofit endpoint that posts a report body and emits the JSON reply as an RxJava observable.
 */
package com.solvilix.biz.misc.issue;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.POST;

interface ReportApi {

    /**
     * Keep preserves the field names through code shrinking, so the serialized body keeps them.
     */
    @Keep
    class ReportData {

        /**
         * vocab id
         */
        public String vocabId;

        /**
         * 举报的原因
         */
        public int reason;

        /**
         * 词典id
         */
        public String dictionaryId;
    }

    @POST("abc/report")
    rx.Observable<JsonElement> submitReport(@retrofit2.http.Body ReportData data);
}
