/*
 * One word's learning record: ids, new-word flag, retention, nested word, note and example data,
 * and review status.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

public class V3LearnRecordApi$LearnRecordData extends Model {
  /**
   * String id; idInt holds its numeric form.
   */
  public String id;
  public long idInt;

  /** 是否为新词 */
  public boolean isNew;

  /** 熟练度 */
  public int retention;

  /** 词汇数据 */
  public V3LearnRecordApi$VocData vocabulary;

  /** 笔记数据 */
  public V3LearnRecordApi$NoteData notes;

  /** 例句数据 */
  public V3LearnRecordApi$ExamData examples;

  public int reviewStatus;
}
