package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * 生词从本情况，用于判断单词是否加入生词本
 */
public class Exist extends Model {
    /**
     * 单词 id
     */
    public String vocabId;
    /**
     * true: 存在
     * false: 不存在
     */
    public boolean exists;
}
