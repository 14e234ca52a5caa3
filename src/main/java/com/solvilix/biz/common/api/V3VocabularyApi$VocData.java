package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

/** 词汇 */
public class V3VocabularyApi$VocData extends Model {

  /** 单词 ID */
  public String id;

  /** 单词 int 类型 ID */
  public String idInt;

  /** 单词 */
  public String content;

  /** 单词类型 */
  public String vocabType;

  /** 标签 所属级别 */
  public List<Integer> labels;

  /**
   * Every ID in this model is a String, including idInt, unlike the long in the learn-record
   * model.
   */
  public String refId;

  /** 读音 */
  public List<V3VocabularyApi$Audio> audios;

  /** 释义 */
  public V3VocabularyApi$Definition definitions;
}
