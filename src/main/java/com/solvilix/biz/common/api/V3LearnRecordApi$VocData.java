/*
 * A learning record's word: string id, numeric id and audio entries.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class V3LearnRecordApi$VocData extends Model {
  public String id;
  /** 单词ID */
  public long idInt;

  /** 音频数据 */
  public List<V3LearnRecordApi$AudioData> audios;
}
