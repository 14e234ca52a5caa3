/*
 * One accent's audio for an example sentence: name, phonetic transcription and audio URLs.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class V3ExampleSentenceApi$AudioData extends Model {

  /** 名称 */
  public String name;

  /** 音标 */
  public String ipa;

  /** 音频 url 列表 */
  public List<String> url;
}
