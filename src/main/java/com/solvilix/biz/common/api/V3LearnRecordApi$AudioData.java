/*
 * Pairs the American and British audio entries of a learning record's word.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

public class V3LearnRecordApi$AudioData extends Model {

  /** 音频（美式） */
  public V3LearnRecordApi$AudioItemData us;

  /** 音频（英式） */
  public V3LearnRecordApi$AudioItemData uk;
}
