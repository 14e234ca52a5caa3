/*
 * Example-sentence IDs of a learning record, for added examples and examples being learned.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class V3LearnRecordApi$ExamData extends Model {

  /** 添加的例句的 ID 列表 */
  public List<String> exampleIds;

  /**
   * Int-form ids of the added examples, still held as strings.
   */
  public List<String> exampleIdsInt;

  /** 学习中的例句 ID 列表 */
  public List<String> learningExampleIds;

  public List<String> learningExampleIdsInt;
}
