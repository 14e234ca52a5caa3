/*
 * Audio for one sense of a vocabulary entry, with American and British variants.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

public class V3VocabularyApi$Audio extends Model {

  /** 释义 ID */
  public String senseId;

  /** 音频（美式） */
  public V3VocabularyApi$AudioData us;

  /** 音频（英式） */
  public V3VocabularyApi$AudioData uk;
}
