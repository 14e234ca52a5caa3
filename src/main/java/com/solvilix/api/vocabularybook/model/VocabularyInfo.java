package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * 生词信息
 */
public class VocabularyInfo extends Model {
    /**
     *  生词
     */
    public Vocabulary vocabulary;
    /**
     * 生词表资源
     */
    public Source objects;
}
