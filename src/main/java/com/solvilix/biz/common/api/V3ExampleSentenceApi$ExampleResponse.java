package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

/** 响应数据 */
public class V3ExampleSentenceApi$ExampleResponse extends Model {

  /** 列表数据 */
  public List<V3ExampleSentenceApi$ExampleData> objects;

  /** 当前页码 */
  public int page;

  /** 每页显示数量 */
  public int ipp;

  /** 总数 */
  public int total;
}
