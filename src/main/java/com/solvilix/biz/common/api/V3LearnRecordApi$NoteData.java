/*
 * Numeric ids of a learning record's notes, both in learning and shared.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class V3LearnRecordApi$NoteData extends Model {

  /** 学习中的笔记ID列表 */
  public List<Long> learningNoteIdsInt;

  /** 分享的笔记ID列表 */
  public List<Long> sharedNoteIdsInt;
}
