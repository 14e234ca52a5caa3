package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

/** 例句 */
public class V3ExampleSentenceApi$ExampleData extends Model {

  /** 例句 id */
  public String id;

  /** 词典 id */
  public String dictId;

  /** 例句 int 类型 id */
  public String idInt;

  /** 英文 */
  public String contentEn;

  /** 中文 */
  public String contentCn;

  /** 来源 */
  public V3ExampleSentenceApi$Source source;

  /** 读音 */
  public V3ExampleSentenceApi$Audio audio;

  /** 词汇 ID */
  public String vocabularyId;

  /** 来源类型 */
  public String sourceType;

  /** 释义 ID */
  public String senseId;
}
