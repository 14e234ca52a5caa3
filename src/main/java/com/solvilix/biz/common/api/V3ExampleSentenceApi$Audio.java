package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

/** 音频 */
public class V3ExampleSentenceApi$Audio extends Model {

  /** 音频（美式） */
  public V3ExampleSentenceApi$AudioData us;

  /** 音频（英式） */
  public V3ExampleSentenceApi$AudioData uk;
}
