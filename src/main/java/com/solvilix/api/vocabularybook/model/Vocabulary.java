/*
 * Data model for one saved word, with its spelling, note, dictionary reference, type flag,
 * pronunciation and list of senses. Each Definition sense may carry its own Audio, so
 * pronunciation can exist both for the word and for each sense.
 */
package com.solvilix.api.vocabularybook.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 生词信息
 */
@Keep
public class Vocabulary {
    /**
     * Id of the word; Definition.vocabularyId holds the same kind of id to tie a sense back to its
     * word.
     */
    public String vocabularyId;
    /**
     * 单词拼写
     */
    public String word;
    /**
     * 备注
     */
    public String comment;
    /**
     * 词库 id
     */
    public String refId;
    /**
     * Timestamps stay as unparsed strings.
     */
    public String createdAt;
    public String updatedAt;
    /**
     * 单词类型
     * 0：普通单词
     * 1：简单词汇
     */
    public int vocabType;
    /**
     * 读音
     */
    public Audio sound;
    /**
     * 释义列表
     */
    public List<Definition> senses;

    /**
     * Audio is an inner, non-static class, so each instance belongs to an enclosing Vocabulary
     * object; Definition refers to the same type for its own sound field.
     */
    @Keep
    public class Audio {
        /**
         * 音标文本（英）
         */
        public String ipaUk;
        /**
         * 音标文本（美）
         */
        public String ipaUs;
        /**
         * 音频列表（英）
         */
        public List<String> audioUkUrls;
        /**
         * 音频文件名称（英）
         */
        public String audioUkName;
        /**
         * 音频列表（美）
         */
        public List<String> audioUsUrls;
        /**
         * 音频文件名称（美）
         */
        public String audioUsName;
    }

    /**
     * Static nested class, so a Definition can be created without an enclosing Vocabulary.
     */
    @Keep
    public static class Definition {
        public String id;
        /**
         * 词库 id
         */
        public String dictionaryId;
        /**
         * 英汉词典编号
         */
        public String sequence;
        public String createdAt;
        public String updatedAt;
        /**
         * 词性
         */
        public String pos;
        /**
         * 中文释义
         */
        public String definitionCn;
        /**
         * 英文释义
         */
        public String definitionEn;
        /**
         * Points back to the owning word, matching Vocabulary.vocabularyId.
         */
        public String vocabularyId;
        /**
         * 读音
         */
        public Audio sound;
    }
}
