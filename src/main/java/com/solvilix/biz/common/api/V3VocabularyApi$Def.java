package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

/** 释义 */
public class V3VocabularyApi$Def extends Model {

  /** 词性 */
  public String pos;

  /** 释义内容 */
  public String def;

  /** 释义 ID */
  public String senseId;

  /** 词典 ID */
  public String dictId;
}
