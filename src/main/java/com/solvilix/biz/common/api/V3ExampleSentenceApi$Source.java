package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

/** 来源 */
public class V3ExampleSentenceApi$Source extends Model {

  /** 来源名称 */
  public String name;
}
