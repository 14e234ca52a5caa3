/*
 * Holds a new-word entry: vocab id, summary, unique code, numeric business id, source name and
 * content, plus a nested objective holding book location codes.
 */
package com.solvilix.api.vocabularybook;

import com.solvilix.base.http.Model;

public class VocabularyBookApi$NewWordReq extends Model {

    public String vocabId;
    public String summary;
    public String uniqueCode;
    public int businessId;
    public String sourceName;
    public String sourceContent;
    public VocabularyBookApi$BookObjectiveModel objective;
}
