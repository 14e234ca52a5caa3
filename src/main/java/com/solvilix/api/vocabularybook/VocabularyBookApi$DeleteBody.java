/*
 * Body holding the list of vocab ids to remove in a delete call.
 */
package com.solvilix.api.vocabularybook;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VocabularyBookApi$DeleteBody {

    public List<String> vocabIds;
}
