package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

/**
 * Learning record for one content item, with its progress value.
 */
public class LearnRecordApi$LearnData extends Model {

  /** 内容 ID */
  public long objectId;

  /** 学习进度 */
  public int retention;

  /** 学习记录 id */
  public long learningId;
}
