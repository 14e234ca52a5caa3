/*
 * Data model for one place a saved word came from, with the sentence, the article title, the
 * category name and the owning user. Nested ObjectiveBean locates that sentence by book, article,
 * paragraph and sentence codes through getters and setters, while the outer fields are public and
 * set directly. toString prints only sourceName and sourceContent, each on its own line.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * 资源（单词来源）
 */
public class Source extends Model {

    /**
     * Identifier of this source record itself, separate from uniqueCode, which identifies the
     * sentence.
     */
    public String id;
    /**
     * 例句id
     */
    public String uniqueCode;
    /**
     * 业务id
     */
    public int businessId;
    /**
     * 单词id
     */
    public String vocabId;
    /**
     * 例句所在文章标题
     */
    public String sourceName;
    /**
     * 类型【category名称】
     */
    public String appName;
    /**
     * 存入时的例句摘要
     */
    public String summary;
    /**
     * 例句
     */
    public String sourceContent;
    /**
     * 用户id
     */
    public String userId;
    /**
     * Timestamps are kept as raw strings; nothing in this class parses or compares them.
     */
    public String createdAt;
    public String updatedAt;
    /**
     * Position of the sentence inside a book; it may be null if the payload omits it.
     */
    public ObjectiveBean objective;

    /**
     * Codes are all strings, so they compare as text and not as numbers, and none of them is
     * checked or converted here.
     */
    public static class ObjectiveBean extends Model{
        /**
         * 第几册
         */

        private String bookCode;
        /**
         * 文章编号
         */

        private String articleCode;
        /**
         * 段落编号
         */

        private String paragraphCode;
        /**
         * 该段落内该词所在句子
         */

        private String sentenceCode;

        public String getBookCode() {
            return bookCode;
        }

        public void setBookCode(String bookCode) {
            this.bookCode = bookCode;
        }

        public String getArticleCode() {
            return articleCode;
        }

        public void setArticleCode(String articleCode) {
            this.articleCode = articleCode;
        }

        public String getParagraphCode() {
            return paragraphCode;
        }

        public void setParagraphCode(String paragraphCode) {
            this.paragraphCode = paragraphCode;
        }

        public String getSentenceCode() {
            return sentenceCode;
        }

        public void setSentenceCode(String sentenceCode) {
            this.sentenceCode = sentenceCode;
        }
    }
    /**
     * An explicit no-argument constructor keeps default construction available for
     * deserialization.
     */
    public Source() {
    }

    @Override
    public String toString() {
        // Output shape example: sourceName "Lesson 3" and sourceContent "He ran." give two lines,
        // "sourceName: Lesson 3" then "sourceContent: He ran."; null fields print as the text
        // null.
        return "sourceName: " + sourceName + "\nsourceContent: " + sourceContent;
    }
}
