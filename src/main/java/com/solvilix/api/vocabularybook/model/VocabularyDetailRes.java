/*
 * Detail response pairing one word with every source it was saved from.
 */
package com.solvilix.api.vocabularybook.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
/**
 * 生词信息
 */
public class VocabularyDetailRes {
    /**
     * 生词表资源列表
     */
    public List<Source> objects;
    /**
     * 生词信息
     */
    public Vocabulary vocabulary;
}
