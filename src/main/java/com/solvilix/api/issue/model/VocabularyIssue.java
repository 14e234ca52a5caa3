/*
 * Holds one report about a vocabulary item: the item id, a reason code, a free-text comment and a
 * list of dictionary ids. The constants give the reason codes. The REASON_SENTENCE_ constants
 * carry values that start with EXAMPLE_, so compare against the constants rather than building
 * strings from their names.
 */
package com.solvilix.api.issue.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VocabularyIssue {

    public static final String REASON_SPELLING = "SPELLING";
    public static final String REASON_SENTENCE_SPELLING_OR_GRAMMAR = "EXAMPLE_SPELLING_OR_GRAMMAR";
    public static final String REASON_SENTENCE_TRANSLATION = "EXAMPLE_TRANSLATION";
    public static final String REASON_SOUND = "SOUND";
    public static final String REASON_AUDIO_FORMAT_VOCABULARY = "AUDIO_FORMAT_VOCABULARY";
    public static final String REASON_SENTENCE_PRONUNCIATION = "EXAMPLE_PRONUNCIATION";
    public static final String REASON_DEFINITION_EN = "DEFINITION_EN";
    public static final String REASON_DEFINITION_CN = "DEFINITION_CN";
    public static final String REASON_SENTENCE_OTHERS = "EXAMPLE_OTHERS";
    public static final String REASON_OTHERS = "OTHERS";


    public String vocabularyId;
    public String reason;
    public String comment;
    public List<String> dictionaryIds;
}
