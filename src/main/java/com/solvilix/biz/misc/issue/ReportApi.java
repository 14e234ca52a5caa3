package com.solvilix.biz.misc.issue;

import androidx.annotation.Keep;

import com.google.renamedgson.JsonElement;

import rl.o_2;

interface ReportApi {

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

    /**
     * reason takes the codes returned by ReportReasonSection.getReasonCode.
     */
    @o_2("abc/report")
    sl.d_2<JsonElement> submitReport(@rl.a_2 ReportData data);
}
