/*
 * One accent's audio in a learning record: a name plus audio URLs.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class V3LearnRecordApi$AudioItemData extends Model {

  /** 名称 */
  public String name;

  /** 音频 url 列表 */
  public List<String> urls;
}
