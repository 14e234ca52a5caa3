/*
 * Holds the article, paragraph, sentence and book codes, on top of the shared Model type it
 * extends.
 */
package com.solvilix.api.vocabularybook;

import com.solvilix.base.http.Model;

public class VocabularyBookApi$BookObjectiveModel extends Model {

    public String articleCode;
    public String paragraphCode;
    public String sentenceCode;
    public String bookCode;
}
