package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * The list is named urls here, while the example-sentence audio model names it url.
 */
public class V3VocabularyApi$AudioData extends Model {

  /** 名称 */
  public String name;

  /** 音标 */
  public String ipa;

  /** 音频 url 列表 */
  public List<String> urls;
}
